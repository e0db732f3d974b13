/*
 * Turns the wallet app downloader's three events (progress, failure, success) into messages on the
 * wallet page's handler, with the percent carried in arg1. The what codes 1003, 1004 and 1005 must
 * match the cases in WalletHandler.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Message;

import com.renvenix.x431pro.utils.DownloadCallback;

/**
 * Passes the wallet app's download events to the wallet page's handler (codes of WalletHandler).
 */
final class SellerAppDownloadCallback implements DownloadCallback {
    final RegistWalletActivity activity;

    SellerAppDownloadCallback(RegistWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess() {
        activity.handler.sendEmptyMessage(1005);
    }

    @Override
    public void onProgress(int progress) {
        Message message = Message.obtain();
        message.what = 1003;
        message.arg1 = progress;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onDownloadFailed() {
        activity.handler.sendEmptyMessage(1004);
    }
}
