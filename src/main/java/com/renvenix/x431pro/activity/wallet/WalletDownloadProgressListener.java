/*
 * Relays DownloadCallback events to WalletFragment's handler as the codes FragmentProgressHandler
 * acts on: 1005 on success, 1004 on failure, and 1003 with the progress value in arg1.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Message;

import com.renvenix.x431pro.utils.DownloadCallback;

final class WalletDownloadProgressListener implements DownloadCallback {
	final WalletFragment fragment;

	WalletDownloadProgressListener(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDownloadSuccess() {
		fragment.handler.sendEmptyMessage(1005);
	}

	@Override
	public final void onProgress(int progress) {
		// Each progress call takes a pooled Message instead of allocating a new one.
		Message message = Message.obtain();
		message.what = 1003;
		message.arg1 = progress;
		fragment.handler.sendMessage(message);
	}

	@Override
	public final void onDownloadFailed() {
		fragment.handler.sendEmptyMessage(1004);
	}
}
