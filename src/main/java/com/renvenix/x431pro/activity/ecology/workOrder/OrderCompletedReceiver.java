package com.renvenix.x431pro.activity.ecology.workOrder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 工单完成广播: when the order page reports the order completed, the work order screen goes back to
 * its list the next time it is shown (see WorkOrderActivity.onResume).
 */
final class OrderCompletedReceiver extends BroadcastReceiver {
    final WorkOrderActivity activity;

    OrderCompletedReceiver(WorkOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.needPopBack = true;
    }
}
