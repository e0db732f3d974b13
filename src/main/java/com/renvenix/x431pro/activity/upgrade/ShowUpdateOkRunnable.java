/*
 * On the UI thread, tells the detail activity that the update succeeded, then shows the update-ok
 * toast.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

final class ShowUpdateOkRunnable implements Runnable {
    final UpgradeDownloadListener listener;

    ShowUpdateOkRunnable(UpgradeDownloadListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.activity.onUpdateSuccess();
        ToastUtils.show(this.listener.activity.context, this.listener.activity.getString(R.string.txt_update_ok));
    }
}
