/*
 * Handles three message codes, all on the handler's thread, and ignores any other. Code 20505
 * re-posts itself once a second while it waits for the controller's engine messenger. Code 20512
 * runs the interface check, and code 20528 ends a query that got no answer.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 20505: a second after binding, the engine must be there; 20512: connect the chosen
 * interface; 20528: a website query got no answer, the engine goes on.
 */
final class DiagnoseMainHandler extends Handler {
    final DiagnoseActivity activity;

    DiagnoseMainHandler(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20505:
                // arg1 counts the tries, and each resend carries arg1 + 1. For a first message
                // with arg1 0, that gives five resends, about five more seconds, before the
                // failure dialog. If the messenger turns up in the meantime, neither branch runs
                // and the loop simply stops.
                if (activity.controller.serviceMessenger == null && msg.arg1 < 5) {
                    sendMessageDelayed(obtainMessage(20505, msg.arg1 + 1, 0), 1000);
                } else if (activity.controller.serviceMessenger == null) {
                    LoadingDialog.dismiss(activity.context);
                    new ExitDialog(activity.controller, activity.context).showMessage(
                            activity.getString(R.string.dialog_title_default),
                            activity.getString(R.string.start_diag_service_fail_process_tips));
                }
                break;
            case 20512:
                new DeviceCheckListener(activity).check();
                break;
            case 20528:
                // The loading dialog is closed before the engine is answered with command "82" and
                // an empty byte payload.
                LoadingDialog.dismiss(activity.context);
                activity.controller.sendByteCommand("82", new byte[]{});
                break;
            default:
                break;
        }
    }
}
