/*
 * Delayed task posted after a history entry is opened. It sends HistoryDataManager's cached
 * historyData again to each registered HistoryDataListener through onMessageListLoaded, so their
 * lists can redraw with the changed read state.
 */
package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.activity.setting.helper.HistoryDataListener;
import com.renvenix.x431pro.activity.setting.helper.HistoryDataManager;

/**
 * 通知历史数据监听器的延迟任务
 */
final class MarkReadDelayedRunnable implements Runnable {
    private final FeedbackHistoryItemClickListener parent;

    MarkReadDelayedRunnable(FeedbackHistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        HistoryDataManager manager = HistoryDataManager
                .getInstance(parent.fragment.mContext);
        // Nothing is sent when no listener is registered or historyData is still null, so
        // listeners never receive null.
        if (manager.listeners.size() > 0 && manager.historyData != null) {
            for (HistoryDataListener listener : manager.listeners) {
                listener.onMessageListLoaded(manager.historyData);
            }
        }
    }
}
