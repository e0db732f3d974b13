/*
 * Common base for fragments that display live data streams. On attach it takes the host's diagnose
 * callback and the combined-graph preference. On activity creation it registers with the
 * controller held by DataStreamRegistry, and it unregisters again in onDestroyView. The protected
 * helpers forward range, progress and results, and do nothing when the callback they need is
 * absent. Two static flags, the running state (read and written under a lock) and the
 * pending-labels flag, are shared by all instances.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamController;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamListener;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamRegistry;

import java.util.List;

/**
 * Fragment with common attributes and methods for data stream displaying
 * fragments
 *
 */
public abstract class BaseDataStreamShowingFragment extends BaseFragment implements DataStreamListener {
    public static int modeDefault = 0;
    public static int modeAlternate = 1;

    /**
     * Boxed value read and written only under dataStreamRunningLock, so threads see the latest
     * value.
     */
    private static Boolean dataStreamRunning = false;
    private static final Object dataStreamRunningLock = new Object();
    protected DataStreamController streamCallback;
    protected DiagnoseMenuCallback diagnoseCallback = null;
    /* whether to show combined graph */
    public boolean combinedGraph = false;
    public String selectedName = "";

    protected boolean diagnosing = false;

    /** Set when the graphed data streams change: the graphs drop their text labels once. */
    private static boolean labelsPending = false;

    /**
     * Reading does not reset the flag; only setLabelsPending(false) clears it.
     */
    public static boolean shouldResetLabels() {
        return labelsPending;
    }

    static void setLabelsPending(boolean pending) {
        labelsPending = pending;
    }

    /**
     * Empty by default; subclasses override it to receive stream updates.
     */
    @Override
    public void onDataStreamUpdate(List<BasicDataStreamBean> dataList) {

    }

    public static boolean isDataStreamRunning()
    {
        synchronized (dataStreamRunningLock) {
            return dataStreamRunning;
        }
    }

    /**
     * 数据流是否运行
     */
    public static void setDataStreamRunning(boolean b) {
        synchronized (dataStreamRunningLock) {
            dataStreamRunning = b;
        }
    }

    /**
     * Notify data stream range
     */
    protected final void notifyRange(int s, int e) {
        if (streamCallback != null) {
            // The second argument is start plus e, e.g. notifyRange(10, 5) sends setRange(10, 15).
            streamCallback.setRange(s, e + s);
        }
    }

    /**
     * Notify data stream progress
     */
    protected final void notifyProgress(int p) {
        if (streamCallback != null) {
            streamCallback.setProgress(p);
        }
    }

    /**
     * Report diagnose result
     */
    protected final void reportResult(String result, String type) {
        if (diagnoseCallback != null) {
            // Sent with fixed "100" and "90" arguments; skipped when the host is not a
            // DiagnoseMenuCallback.
            diagnoseCallback.sendDiagnoseReport("100", "90", result, type);
        }
    }

    public boolean getFragmentNeedSetRightTitleClickInterface() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // streamCallback is null when no controller exists, and the helpers then do nothing.
        if (DataStreamRegistry.controller != null) {
            DataStreamRegistry.controller.addListener(this);
        }
        streamCallback = DataStreamRegistry.controller;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            diagnoseCallback = (DiagnoseMenuCallback) activity;
            // diagnosing is true when the service status is 0 or the app is in diagnose mode; a
            // failed cast leaves the callback null.
            diagnosing = diagnoseCallback.getDiagnoseService().getDiagnoseStatue() == 0 || MainActivity.isDiagnoseMode();
        } catch (ClassCastException e) {
            diagnoseCallback = null;
        }
        combinedGraph = PreferenceHelper.getInstance(getActivity()).getBoolean("is_combined_grap_no_select", false);
    }

    @Override
    public void onDestroyView() {
        // The reference is dropped before unregistering, so the helpers stop forwarding at once.
        streamCallback = null;
        if (DataStreamRegistry.controller != null) {
            DataStreamRegistry.controller.removeListener(this);
        }
        super.onDestroyView();
    }
}
