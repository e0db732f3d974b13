/*
 * Handles the same download message codes for WalletFragment. 1005 closes the progress dialog and
 * opens the file at appPath through openAppFile. 1004 closes it and shows the down_state_3 toast.
 * 1003 shows arg1 as a percentage in the label and the bar. Other codes are ignored.
 */
package com.renvenix.x431pro.activity.wallet;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

final class FragmentProgressHandler extends Handler {
	final WalletFragment fragment;

	FragmentProgressHandler(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1005:
				fragment.progressDialog.dismiss();
				fragment.openAppFile(fragment.appPath);
				break;
			case 1004:
				fragment.progressDialog.dismiss();
				ToastUtils.show(fragment.mContext, R.string.down_state_3);
				break;
			case 1003:
				fragment.downloadRatioView.setText(msg.arg1 + "%");
				fragment.downloadProgressBar.setProgress(msg.arg1);
				break;
		}
	}
}
