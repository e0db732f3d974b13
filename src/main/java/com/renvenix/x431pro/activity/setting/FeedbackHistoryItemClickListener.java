/*
 * Opens the detail screen for a tapped feedback-history entry. Before opening, it saves the
 * entry's read state through the history DAO if that state differs from the current state. It then
 * posts MarkReadDelayedRunnable with a one-second delay so history listeners are notified again.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.history.model.DiagLogHistoryInfo;
import com.renvenix.x431pro.activity.setting.helper.HistoryDataManager;

/**
 * 反馈历史列表项点击事件监听
 */
final class FeedbackHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final OneKeyFeedbackHistoryFragment fragment;

    FeedbackHistoryItemClickListener(OneKeyFeedbackHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // List positions are one ahead of historyList indices, so tapping row 3 opens
        // historyList.get(2).
        DiagLogHistoryInfo info = fragment.historyList.get(position - 1);
        // The DAO update runs only when readed and currentState differ, so tapping an entry that
        // was already synced writes nothing.
        if (info.getReaded() != info.getCurrentState()) {
            info.setReaded(info.getCurrentState());
            HistoryDataManager.getInstance(fragment.mContext)
                    .historyDao.update(info);
        }
        Intent intent = new Intent(fragment.mContext,
                DiagLogHistoryDetailActivity.class);
        intent.putExtra("diagLogHistoryInfo", info);
        fragment.mContext.startActivity(intent);
        // 延迟发送数据更新通知
        fragment.listView.postDelayed(new MarkReadDelayedRunnable(this), 1000);
    }
}
