/*
 * Handles the result of a file request for the upgrade fragment. On success, the file goes to a
 * DownloadCompleteTask on the fragment's executor and message 10 is sent. On failure, the error
 * text picks the reaction: silence, a resume, or failure messages. The loading dialog is closed in
 * both cases.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;

import com.renvenix.common.http.callback.FileRequestCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class UpgradeRequestCallback extends FileRequestCallback {
    final UpgradeFragment fragment;

    UpgradeRequestCallback(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String url, String filePath) {
        super.onSuccess(url, filePath);
        // The finished file is processed on the executor, off the calling thread.
        this.fragment.executor.submit(new DownloadCompleteTask(this.fragment, url, filePath));
        this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(10, 0, 0));
        LoadingDialog.dismiss(this.fragment.mContext);
    }

    @Override
    public final void onFailure(String fileUrl, String error) {
        super.onFailure(fileUrl, error);
        LoadingDialog.dismiss(this.fragment.mContext);
        Message msg;
        // An out-of-space error closes the dialog and sends nothing.
        if (error != null && error.contains("ENOSPC")) {
            // no storage space left: nothing is reported
        } else if (error == null || !(error.contains("ETIMEDOUT") || error.contains("UnknownHostException"))) {
            // Only the exact text "Token is invalid!" with a resumable helper sends message 5.
            // Anything else sends message 10, plus status message 4; for example, a null error
            // fails each contains test and lands here.
            if (error == null || !error.equals("Token is invalid!") || !this.fragment.downloadHelper.resumable) {
                msg = this.fragment.handler.obtainMessage(10, 0, 0);
                this.fragment.handler.sendMessage(msg);
                this.fragment.statusHandler.obtainMessage(4).sendToTarget();
            } else {
                msg = this.fragment.handler.obtainMessage(5, 0, 0);
                this.fragment.handler.sendMessage(msg);
            }
        } else {
            // Timeouts and unknown hosts clear the pending URL. Then, if the context is present
            // and the helper is resumable, the download resumes and message 9 is sent; otherwise
            // nothing more happens.
            this.fragment.downloadHelper.pendingUrl = null;
            if (this.fragment.mContext != null && this.fragment.downloadHelper.resumable) {
                this.fragment.downloadHelper.resume();
                msg = this.fragment.handler.obtainMessage(9, 0, 0);
                this.fragment.handler.sendMessage(msg);
            }
        }
    }
}
