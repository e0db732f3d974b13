/*
 * Applies download events posted by BackupProgressListener to a WalletBackupInstructionsFragment's
 * views. 1005 closes the progress dialog and passes the fragment's appPath to onDownloadFinished.
 * 1004 closes it and shows the down_state_3 toast. 1003 writes arg1 as a percentage label and as
 * the progress-bar value.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

final class BackupInstructionsHandler extends Handler {
	final WalletBackupInstructionsFragment fragment;

	BackupInstructionsHandler(WalletBackupInstructionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1005:
				fragment.progressDialog.dismiss();
				fragment.onDownloadFinished(fragment.appPath);
				break;
			case 1004:
				fragment.progressDialog.dismiss();
				ToastUtils.show(fragment.mContext, R.string.down_state_3);
				break;
			case 1003:
				// Example: an arg1 of 42 shows "42%" and sets the bar to 42. Any other what code
				// is ignored.
				fragment.downloadRatioView.setText(msg.arg1 + "%");
				fragment.downloadProgressBar.setProgress(msg.arg1);
				break;
		}
	}
}
