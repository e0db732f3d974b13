/*
 * Reacts to two broadcast actions while its fragment is attached, comparing action names without
 * regard to case. A software selection takes one entry of the fragment's softIds as softId and
 * continues with processSoftIds. A cancel request ends the diagnosis through DiagnoseManager.
 * Broadcasts that arrive while the fragment is detached are only logged.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * Handle some broadcast action.
 */
final class AutoCodeBroadcastReceiver extends BroadcastReceiver {

    final AutoCodeDiagnoseFragment fragment;

    AutoCodeBroadcastReceiver(AutoCodeDiagnoseFragment diagnoseFragmentPad) {
        this.fragment = diagnoseFragmentPad;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.verbose(this.fragment.logTag, " receive action: " + action);
        if (this.fragment.isAdded()) {
            if (action.equalsIgnoreCase("X431_SELECT_DIAG_SOFT")) {
                // A missing select_item extra reads as 0, the first entry. The value -1 means no
                // choice was made and reports result 5 instead.
                int intExtra = intent.getIntExtra("select_item", 0);
                if (-1 == intExtra) {
                    DiagnoseManager.getInstance().sendResult(5, "");
                } else if (this.fragment.isAdded() && this.fragment.softIds != null && intExtra < this.fragment.softIds.length) {
                    Logger.debug("XEE", "收到选择的软件：" + this.fragment.softIds[intExtra]);
                    this.fragment.softId = this.fragment.softIds[intExtra];
                    this.fragment.processSoftIds();
                }
            } else if (action.equalsIgnoreCase("X431_CANCEL_DIAGNOSE")) {
                Logger.debug("XEE", "收到终止诊断的命令");
                if (MainActivity.isAutoDiagnoseMode()) {
                    DiagnoseManager.getInstance().stopAutoSearch();
                    // In auto mode with a download pending, the search is stopped but result 5 is
                    // not sent.
                    if (DiagnoseManager.getInstance().downloadPending) {
                        return;
                    }
                }
                DiagnoseManager.getInstance().sendResult(5, "");
            }
        }
    }
}
