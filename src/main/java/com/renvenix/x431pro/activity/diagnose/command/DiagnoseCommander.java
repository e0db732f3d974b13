package com.renvenix.x431pro.activity.diagnose.command;

import android.os.SystemClock;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.activity.diagnose.DiagnoseController;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamRegistry;

import java.util.ArrayList;

/**
 * Sends the screens' answers to the diagnostic engine, and passes fresh data to the screen
 * registered for it (at most once per its update interval). Data no screen takes is answered
 * with "82", so the engine goes on.
 */
public class DiagnoseCommander {
    private final DiagnoseController controller;
    private DiagnoseListener listener;
    private long lastUpdate;

    public DiagnoseCommander(DiagnoseController controller) {
        this.controller = controller;
    }

    public void setListener(DiagnoseListener listener) {
        this.listener = listener;
        this.lastUpdate = 0;
    }

    public void sendCommand(String type, String cmd) {
        controller.sendCommand(type, cmd);
    }

    public void sendByteCommand(String type, byte[] cmd) {
        controller.sendByteCommand(type, cmd);
    }

    public void refreshSystemStatus(ArrayList<BasicSystemStatusBean> list, boolean hasContinue) {
        controller.sendByteCommand("82", new byte[]{});
    }

    public void refreshReadiness(String dataType, ArrayList<BasicAITHDIMData> list) {
        long now = SystemClock.elapsedRealtime();
        if (listener != null && now - lastUpdate >= listener.getUpdateInterval()) {
            lastUpdate = now;
            listener.onReadinessDataUpdated(dataType, list);
        } else {
            controller.sendByteCommand("82", new byte[]{});
        }
    }

    public void refreshDataStream(ArrayList<BasicDataStreamBean> list) {
        // The data stream screens take the frame and ask for the next one themselves.
        if (DataStreamRegistry.controller != null && DataStreamRegistry.controller.hasListeners()) {
            DataStreamRegistry.controller.dispatch(list);
            return;
        }
        controller.sendByteCommand("82", new byte[]{});
    }
}
