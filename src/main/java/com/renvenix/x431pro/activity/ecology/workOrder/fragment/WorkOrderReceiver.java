/*
 * Broadcast receiver for the work-order list that acts only while the fragment has an activity. A
 * refresh broadcast switches the pager back to the first tab. A continue broadcast opens
 * VehicleCheckFragment with the broadcast's order, then returns to the host activity.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.utils.ThemeUtils;

final class WorkOrderReceiver extends BroadcastReceiver {
    final WorkOrderListFragment fragment;

    WorkOrderReceiver(WorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Activity activity = fragment.getActivity();
        // Broadcasts that arrive while the fragment is detached are ignored.
        if (activity != null) {
            String action = intent.getAction();
            if ("RECEIVER_REFRESH_ORDER_DATA".equals(action)) {
                // Only switches when the pager exists and another tab is showing. When tab 0 is
                // already current, the refresh action does nothing here.
                if (fragment.viewPager != null && fragment.currentTab != 0) {
                    fragment.viewPager.setCurrentItem(0);
                }
            } else if ("RECEIVER_ACTION_CONTINUE".equals(action)) {
                Bundle vehicleFragmentBundle = new Bundle();
                // The order is read under the same key as the action, matching how
                // EcologyWebContinueRunnable packs it.
                vehicleFragmentBundle.putSerializable("work_order_info", (CheckInitData) intent.getSerializableExtra("RECEIVER_ACTION_CONTINUE"));
                fragment.deleteAndAddFragment(VehicleCheckFragment.class.getName(), vehicleFragmentBundle, true);
                ThemeUtils.backToActivity(activity, activity.getClass());
            }
        }
    }
}
