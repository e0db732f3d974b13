package com.renvenix.x431pro.activity.diagnose.callback;

import com.renvenix.x431pro.module.info.DiagnoseStatus;

/**
 * The diagnosis host (DiagnoseActivity) as its screens see it: they take its keys and state,
 * and answer the diagnostic engine through it.
 */
public interface DiagnoseMenuCallback {
    /** The screen that takes the host's keys first (null: none). */
    void setMenuListener(DiagnoseMenuListener listener);

    void removeMenuListener();

    void setStateListener(DiagnoseStateListener listener);

    /** Registers the screen for the engine's fresh data of the screen it shows. */
    void registerListener(DiagnoseListener listener);

    /** The state of the diagnosis (0 local, 1 remote ...). */
    DiagnoseStatus getDiagnoseService();

    /** Sends the engine a command as hex text, as message eventId (3). */
    void sendCommand(String type, String cmd, int eventId);

    /** Answers the screen the engine shows, as hex text. */
    void sendFeedback(String type, String cmd, int eventId);

    /** Answers the screen the engine shows, as bytes. */
    void sendCommand(String type, byte[] cmd);

    /** Sends the engine the result of a screen (a data-stream record ...). */
    void sendDiagnoseReport(String type, String cmd, String result, String reportType);

    /** The engine's open dialogs go: a new command is under way. */
    void resetState();

    /** 0: the screen is left, its data stops and the engine goes back. */
    void setState(int state);

    /** The remote session changed state (4: the web remote ended or failed). */
    void onRemoteStateChanged(int state);
}
