/*
 * UI-thread task posted by SoftDownloadListener when a download fails with a code other than -10.
 * It shows a toast with soft_download_tip formatted with the activity's softPackageId.
 */
package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431.europro4.R;
import com.renvenix.common.util.ToastUtils;

/**
 * 下载失败提示任务
 */
final class SoftDownloadTipRunnable implements Runnable {
    private final SoftDownloadListener parent;

    SoftDownloadTipRunnable(SoftDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtils.show(parent.activity.activityContext, parent.activity
                .getString(R.string.soft_download_tip,
                        parent.activity.softPackageId));
    }
}
