/*
 * Shows a toast built from the soft_download_tip string, filled with the activity's software name.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

final class ShowDownloadFailRunnable implements Runnable {
    final UpgradeDownloadListener listener;

    ShowDownloadFailRunnable(UpgradeDownloadListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // The name is read when the task runs on the UI thread, not when it was posted.
        ToastUtils.show(this.listener.activity.context, this.listener.activity.getString(R.string.soft_download_tip, this.listener.activity.softName));
    }
}
