/*
 * Runnable that OrderStatusCallback posts to the UI thread to show the order-status failure
 * message, because that callback runs on a worker thread.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

final class OrderStatusFailToast implements Runnable
{
    final Activity activity;

    OrderStatusFailToast(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        ToastUtils.show(activity, R.string.ecology_update_order_status_fail);
    }
}
