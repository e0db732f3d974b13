package com.renvenix.x431pro.activity.setting.helper;

import com.renvenix.x431pro.module.history.model.DiagLogHistoryInfo;

import java.util.List;

/**
 * Told of the feedback history (HistoryDataManager), e.g. to show how many answers are unread.
 */
public interface HistoryDataListener {
    void onUnreadChanged(int showType, int unreadTotle, String unreadDialogId);

    /** The feedback history was loaded or its read marks changed. */
    void onMessageListLoaded(List<DiagLogHistoryInfo> logHistoryList);
}
