package com.renvenix.x431pro.activity.diagnose.callback;

/**
 * Hears the diagnosis host's state: the VIN and software read by AutoSearch, the vehicle
 * interface connecting or dropping, and the diagnosis starting or stopping.
 */
public interface DiagnoseStateListener {
    void onVinReceivedByAutoSearch(String vin, String extraInfo, String softIds);

    void onConnectionChanged(boolean connected);

    void onAutoSearchResult(String json);

    void onDiagnoseStateChanged(boolean isWorking);

    /** AutoSearch has started: the screen gives it a time to report the VIN in. */
    void scheduleAutoSearchTimeout();
}
