/*
 * UI-thread task posted from SoftDownloadListener.onStart that shows the activity's feedback
 * layout and hides its upgrade layout.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * 显示反馈布局并隐藏升级布局的任务
 */
final class ShowProgressRunnable implements Runnable {
    private final SoftDownloadListener parent;

    ShowProgressRunnable(SoftDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.feedbackLayout.setVisibility(View.VISIBLE);
        parent.activity.upgradeLayout.setVisibility(View.GONE);
    }
}
