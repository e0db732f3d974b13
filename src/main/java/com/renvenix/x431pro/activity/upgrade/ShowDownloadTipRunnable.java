/*
 * Shows the soft_download_tip toast filled with the activity's version detail id instead of its
 * software name.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

final class ShowDownloadTipRunnable implements Runnable {
    final UpgradeDownloadListener listener;

    ShowDownloadTipRunnable(UpgradeDownloadListener listener) {
        this.listener = listener;
    }

    public final void run() {
        // The id is read at run time, so it is whatever the last bridge download call stored.
        ToastUtils.show(this.listener.activity.context, this.listener.activity.getString(R.string.soft_download_tip, this.listener.activity.versionDetailId));
    }
}
