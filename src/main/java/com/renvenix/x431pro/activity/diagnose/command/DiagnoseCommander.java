package com.renvenix.x431pro.activity.diagnose.command;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.activity.diagnose.DiagnoseController;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the screens' answers to the diagnostic engine, and passes fresh data of the same kind
 * to the screen that is showing it.
 */
public class DiagnoseCommander {

    /** A screen that shows data the engine refreshes. */
    public interface RefreshListener {
        void onSystemStatusRefresh(ArrayList<BasicSystemStatusBean> list, boolean hasContinue);

        void onReadinessDataUpdated(String dataType, ArrayList<BasicAITHDIMData> list);

        void onDataStreamUpdate(List<BasicDataStreamBean> dataList);
    }

    private final DiagnoseController controller;
    private RefreshListener listener;

    public DiagnoseCommander(DiagnoseController controller) {
        this.controller = controller;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void sendCommand(String type, String cmd) {
        controller.sendCommand(type, cmd);
    }

    public void sendByteCommand(String type, byte[] cmd) {
        controller.sendByteCommand(type, cmd);
    }

    /** Without a screen to refresh, the engine is told to go on. */
    public void refreshSystemStatus(ArrayList<BasicSystemStatusBean> list, boolean hasContinue) {
        if (listener != null) {
            listener.onSystemStatusRefresh(list, hasContinue);
        } else {
            controller.sendByteCommand("82", new byte[]{});
        }
    }

    public void refreshReadiness(String dataType, ArrayList<BasicAITHDIMData> list) {
        if (listener != null) {
            listener.onReadinessDataUpdated(dataType, list);
        } else {
            controller.sendByteCommand("82", new byte[]{});
        }
    }

    public void refreshDataStream(ArrayList<BasicDataStreamBean> list) {
        if (listener != null) {
            listener.onDataStreamUpdate(list);
        } else {
            controller.sendByteCommand("82", new byte[]{});
        }
    }
}
