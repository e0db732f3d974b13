/*
 * Handles the end of a download for the upgrade fragment. On success it queues a
 * ZipDownloadRunnable for the saved file on the fragment's download executor, posts code 10 to the
 * fragment's handler and closes the loading dialog. On failure it closes the dialog, sorts the
 * error text into out-of-space, network, invalid-token or other cases, and posts a different
 * handler message for each.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;

import com.renvenix.framework.network.download.DownloadListener;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DownloadCallback extends DownloadListener {
	final UpgradeFragmentForPro fragment;

    DownloadCallback(final UpgradeFragmentForPro fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadSuccess(final String type, final String filePathName) {
        super.onDownloadSuccess(type, filePathName);
        // The runnable runs on the executor thread, so this callback returns without waiting for
        // it.
        fragment.downloadExecutor.submit(new ZipDownloadRunnable(fragment, type, filePathName));
        fragment.handler.sendMessage(fragment.handler.obtainMessage(10, 0, 0));
        LoadingDialog.dismiss(fragment.mContext);
    }

    @Override
    public final void onDownloadFailure(final String fileName, final String errorMessage) {
        super.onDownloadFailure(fileName, errorMessage);
        LoadingDialog.dismiss(this.fragment.mContext);
        // An error naming ENOSPC stops here, with only the dialog closed and no message posted.
        if (errorMessage == null || !errorMessage.contains("ENOSPC")) {
            if (errorMessage == null || (!errorMessage.contains("ETIMEDOUT") && !errorMessage.contains("UnknownHostException"))) {
                // The else branch needs both the exact text "Token is invalid!" and a running
                // downloader; any other failure, including a null message, posts code 10 here and
                // code 4 to the login handler.
                if (errorMessage == null || !errorMessage.equals("Token is invalid!") || !this.fragment.downloader.isRunning) {
                    final Message message = this.fragment.handler.obtainMessage(10, 0, 0);

                    this.fragment.handler.sendMessage(message);
                    this.fragment.loginHandler.obtainMessage(4).sendToTarget();
                } else {
                    final Message message = this.fragment.handler.obtainMessage(5, 0, 0);
                    this.fragment.handler.sendMessage(message);
                }

            } else {
                // A timeout or unknown host drops the current task, and only while the downloader
                // still runs and a context exists does it stop it and post code 9.
                this.fragment.downloader.currentTask = null;
                if (null != this.fragment.mContext && this.fragment.downloader.isRunning) {
                    this.fragment.downloader.stop();
                    final Message message = this.fragment.handler.obtainMessage(9, 0, 0);
                    this.fragment.handler.sendMessage(message);
                }
            }

        }
    }
}
