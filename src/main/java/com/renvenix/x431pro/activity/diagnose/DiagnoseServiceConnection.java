/*
 * Android calls onServiceConnected when the bind succeeds and onServiceDisconnected if the
 * engine's process goes away. The two set and clear the shared controller.serviceMessenger, which
 * DiagnoseMainHandler's wait loop checks.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Binds the diagnostic engine: keeps its messenger, and for a local diagnosis (status 0) sends
 * the configuration and loads the vehicle package.
 */
final class DiagnoseServiceConnection implements ServiceConnection {
    final DiagnoseController controller;
    final int mcuType;

    DiagnoseServiceConnection(DiagnoseController controller, int mcuType) {
        this.controller = controller;
        this.mcuType = mcuType;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        controller.serviceMessenger = new Messenger(service);
        LoadingDialog.dismiss(controller.context);
        // Only a local diagnosis sends anything here; for any other status the messenger is stored
        // and nothing more is done.
        if (controller.getStatus().getDiagnoseStatue() == 0) {
            // The MCU type goes out twice, as arg1 and as the "mcu=<type>" config string. replyTo
            // points the engine's answers at the activity's reply messenger, and the package loads
            // only after the config has been sent.
            Message msg = Message.obtain(null, DiagnoseConstants.MSG_CONFIG, mcuType, 0);
            msg.replyTo = controller.activity.replyMessenger;
            msg.getData().putString("config", "mcu=" + mcuType);
            controller.activity.sendToService(msg);
            controller.activity.loadDiagnoseLib(DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so that any check for a null messenger, such as DiagnoseMainHandler's, sees the
        // engine as gone.
        controller.serviceMessenger = null;
    }
}
