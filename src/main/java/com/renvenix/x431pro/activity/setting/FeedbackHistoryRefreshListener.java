/*
 * Pull-to-refresh callback for the feedback history list. It sets refreshRequested on the shared
 * HistoryDataManager and then calls the fragment's loadHistory.
 */
package com.renvenix.x431pro.activity.setting;

import android.widget.ListView;

import com.renvenix.x431pro.activity.setting.helper.HistoryDataManager;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListener;

/**
 * 诊断反馈历史下拉刷新监听
 */
final class FeedbackHistoryRefreshListener implements
        PullToRefreshListener<ListView> {
    private final OneKeyFeedbackHistoryFragment fragment;

    FeedbackHistoryRefreshListener(OneKeyFeedbackHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The flag is set before loadHistory runs, so the load started here already sees that a
        // refresh was requested.
        HistoryDataManager.getInstance(fragment.mContext)
                .refreshRequested = true;
        fragment.loadHistory();
    }
}
