/*
 * Watches an unpack run for the upgrade fragment and acts only on errors. Start, progress and
 * completion do nothing; an error whose message contains ENOSPC makes the fragment's loginHandler
 * send message 2.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.utils.fileio.DownloadListener;

final class DownloadProgressListener implements DownloadListener {
    final UpgradeFragmentForPro fragment;

    DownloadProgressListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int done, int total) {
    }

    // Reports a full storage while unpacking
    @Override
    public final void onError(int code, Throwable throwable) {
        boolean noSpace = true;
        // A null throwable or null message counts as not a storage error, so nothing is sent.
        if (throwable == null || throwable.getMessage() == null || !throwable.getMessage().contains("ENOSPC")) {
            noSpace = false;
        }
        if (noSpace) {
            this.fragment.loginHandler.obtainMessage(2).sendToTarget();
        }
    }

    @Override
    public final void onComplete() {
    }
}
