/*
 * Forwards DownloadCallback events to the fragment's handler, where BackupInstructionsHandler
 * applies them: success sends 1005, failure 1004, and each progress report a 1003 message carrying
 * the value in arg1.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Message;

import com.renvenix.x431pro.utils.DownloadCallback;

final class BackupProgressListener implements DownloadCallback {
	final WalletBackupInstructionsFragment fragment;

	BackupProgressListener(WalletBackupInstructionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDownloadSuccess() {
		fragment.handler.sendEmptyMessage(1005);
	}

	@Override
	public final void onProgress(int progress) {
		// Message.obtain reuses a pooled Message, so frequent progress calls avoid a new
		// allocation each time.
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
