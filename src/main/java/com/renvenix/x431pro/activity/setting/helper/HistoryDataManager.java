package com.renvenix.x431pro.activity.setting.helper;

import android.content.Context;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.feedback.action.FeedbackUploader;
import com.renvenix.x431pro.module.feedback.db.DiagLogHistoryDao;
import com.renvenix.x431pro.module.feedback.model.FeedbackHistoryResponse;
import com.renvenix.x431pro.module.history.model.DiagLogHistoryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The feedback history of the selected serial number, held for the history page and the home
 * badge. It is asked from the cloud again when the user pulled to refresh (refreshRequested),
 * after a log was sent (feedbackUploaded) or for another serial number; else the list held is
 * given. Read marks are kept in historyDao; listeners hear of each list loaded.
 */
public final class HistoryDataManager {
    private static HistoryDataManager instance;
    private final Context context;
    public final List<HistoryDataListener> listeners = new CopyOnWriteArrayList<HistoryDataListener>();
    public final DiagLogHistoryDao historyDao;
    public volatile List<DiagLogHistoryInfo> historyData;
    public volatile boolean refreshRequested;
    public volatile boolean feedbackUploaded;
    private volatile String serialNo;
    private final Object serialLock = new Object();

    private HistoryDataManager(Context context) {
        this.context = context.getApplicationContext();
        historyDao = new DiagLogHistoryDao(this.context);
    }

    public static synchronized HistoryDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDataManager(context);
        }
        return instance;
    }

    public void addListener(HistoryDataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(HistoryDataListener listener) {
        listeners.remove(listener);
    }

    /** Selects the serial number; the list held is dropped when it changes. */
    public void setSerialNo(String serialNo) {
        synchronized (serialLock) {
            if (serialNo == null ? this.serialNo != null : !serialNo.equals(this.serialNo)) {
                this.serialNo = serialNo;
                historyData = null;
            }
        }
    }

    /** The history of serialNo, from the cloud when it must be asked again (off the UI thread). */
    public synchronized List<DiagLogHistoryInfo> loadHistory(String serialNo) throws RequestException {
        setSerialNo(serialNo);
        List<DiagLogHistoryInfo> held = historyData;
        if (held == null || refreshRequested || feedbackUploaded) {
            boolean wasRefreshRequested = refreshRequested;
            boolean wasFeedbackUploaded = feedbackUploaded;
            refreshRequested = false;
            feedbackUploaded = false;
            boolean loaded = false;
            try {
                FeedbackHistoryResponse response = new FeedbackUploader(context).queryHistory(serialNo);
                if (response == null || response.getCode() != 0) {
                    throw new RequestException("feedback history of " + serialNo + ": "
                            + (response == null ? "no answer" : response.getMessage()));
                }
                List<DiagLogHistoryInfo> list = response.getData() == null ? new ArrayList<DiagLogHistoryInfo>()
                        : response.getData();
                historyDao.applyReadMarks(list);
                synchronized (serialLock) {
                    if (serialNo == null ? this.serialNo == null : serialNo.equals(this.serialNo)) {
                        historyData = list;
                    }
                }
                held = list;
                loaded = true;
            } finally {
                if (!loaded) {
                    refreshRequested |= wasRefreshRequested;
                    feedbackUploaded |= wasFeedbackUploaded;
                }
            }
        }
        return held;
    }

    /** Tells the listeners of the list held. */
    public void notifyListeners() {
        for (HistoryDataListener listener : listeners) {
            listener.onMessageListLoaded(historyData);
        }
    }
}
