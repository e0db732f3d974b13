/*
 * Forwards two broadcast actions to the fragment it was built with. "login" hides the title's
 * right menu, and "action_share_maintenance" with type 1 finishes the fragment's host activity.
 */
package com.renvenix.x431pro.activity.shareMaintenance.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShareMaintenanceReceiver extends BroadcastReceiver {
    final QueryRemainingTimeFragment fragment;

    ShareMaintenanceReceiver(QueryRemainingTimeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Action names are compared without regard to case.
        if (action.equalsIgnoreCase("login")) {// 登录广播
            fragment.resetRightTitleMenuVisible(false);
        } else if (action.equalsIgnoreCase("action_share_maintenance")) {
            // A missing "type" extra reads as 0, so such a broadcast does nothing.
            int type = intent.getIntExtra("type", 0);
            switch (type) {
                case 1:
                    fragment.getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

}
