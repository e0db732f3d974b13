/*
 * Listener passed to the unzip step that ignores start, progress and finish. On error it posts
 * message 2 to the fragment's messageHandler, but only when the throwable's message contains
 * "ENOSPC", the no-space-left-on-device error code.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.utils.fileio.DownloadListener;

final class DownloadErrorListener implements DownloadListener {
    final UpgradeFragment fragment;

    DownloadErrorListener(UpgradeFragment f) {
        fragment = f;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(final int progress,
                                 final int max) {
    }

    @Override
    public final void onError(final int what, final Throwable t) {
        boolean spaceInsufficient = false;

        // A null throwable or a null message counts as not out of space, so nothing is posted.
        if (null != t) {
            String errorMsg = t.getMessage();
            if (errorMsg != null && errorMsg.contains("ENOSPC")) {
                spaceInsufficient = true;
            }
        }
        if (spaceInsufficient) {
            fragment.messageHandler.obtainMessage(2).sendToTarget();
        }
    }

    @Override
    public final void onFinish() {
    }
}
