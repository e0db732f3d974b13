/*
 * Turns download and update events into user feedback for the detail activity. Each reaction is
 * posted to the UI thread with runOnUiThread. Once the activity is finishing, every event is
 * dropped. The posted tasks read the activity's softName and versionDetailId when they run, and
 * those fields are filled by the JavaScript bridge's download call.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;

/**
 * Download listener
 */
final class UpgradeDownloadListener extends DownloadCallback {
    final UpgradeDetailActivity activity;

    UpgradeDownloadListener(UpgradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (!this.activity.isFinishing()) {
            // Posts a task that does nothing.
            this.activity.runOnUiThread(new EmptyRunnable(this));
        }
    }


    @Override
    public void onUpdateResult(String name, int result) {
        if (!this.activity.isFinishing()) {
            // Result 0 means success and triggers the success callback plus toast; any other value
            // shows the failure toast with the software name.
            if (result == 0) {
                this.activity.runOnUiThread(new ShowUpdateOkRunnable(this));
            } else {
                this.activity.runOnUiThread(new ShowDownloadFailRunnable(this));
            }
        }
    }

    @Override
    public void onDownloadResult(String softName, int errorCode) {
        // The base class handles the result before any toast is chosen.
        super.onDownloadResult(softName, errorCode);
        if (!this.activity.isFinishing()) {
            // Code -10 shows the other-serial message directly on the calling thread. Any other
            // non-zero code posts the tip toast, and 0 shows nothing.
            if (errorCode == -10) {
                ToastUtils.show(this.activity.context, this.activity.getString(R.string.onkey_download_tip_other_serial));
            } else if (errorCode != 0) {
                this.activity.runOnUiThread(new ShowDownloadTipRunnable(this));
            }
        }
    }
}
