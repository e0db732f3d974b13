package com.renvenix.x431pro.activity.diagnose.callback;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;

import java.util.ArrayList;

/**
 * A screen registered with the diagnosis host for the engine's fresh data of the screen it shows.
 */
public interface DiagnoseListener {
    /** New I/M readiness data (dataType 133 or 134); the screen answers the engine. */
    void onReadinessDataUpdated(String dataType, ArrayList<BasicAITHDIMData> dataList);

    /** The least time in ms between two updates; 0 takes every update. */
    long getUpdateInterval();
}
