package com.renvenix.x431pro.activity.diagnose.datastream;

import android.os.Handler;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each frame of the live data stream to the screens showing it, and keeps which items
 * they show (range start to end) and how far a load has come (progress, told to the progress
 * handler as message 121212 with the value in arg1).
 */
public class DataStreamController {
    public static final int MSG_PROGRESS = 121212;

    /** Run after each frame was passed on: asks the engine for the next one. */
    public Runnable frameRequest;
    private final List<DataStreamListener> listeners = new CopyOnWriteArrayList<DataStreamListener>();
    private Handler progressHandler;
    private int rangeStart;
    private int rangeEnd;
    private int progress;

    public DataStreamController(Handler progressHandler) {
        this.progressHandler = progressHandler;
    }

    public void addListener(DataStreamListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataStreamListener listener) {
        listeners.remove(listener);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /** A new frame of values goes to every screen showing the stream. */
    public void dispatch(List<BasicDataStreamBean> dataList) {
        for (DataStreamListener listener : listeners) {
            listener.onDataStreamUpdate(dataList);
        }
        if (frameRequest != null) {
            frameRequest.run();
        }
    }

    public void setRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressHandler != null) {
            progressHandler.obtainMessage(MSG_PROGRESS, progress, 0).sendToTarget();
        }
    }

    public int getProgress() {
        return progress;
    }
}
