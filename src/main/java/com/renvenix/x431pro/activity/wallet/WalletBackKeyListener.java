/*
 * Dialog key listener that closes WalletFragment's progress dialog on Back and sets the
 * downloader's cancelled flag when a downloader exists.
 */
package com.renvenix.x431pro.activity.wallet;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class WalletBackKeyListener implements DialogInterface.OnKeyListener {
	final WalletFragment fragment;

	WalletBackKeyListener(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			fragment.progressDialog.dismiss();
			if (fragment.appDownloader != null) {
				fragment.appDownloader.cancelled = true;
			}
		}
		// Returning true for every key consumes all key events, so the dialog's default key
		// handling never runs.
		return true;
	}
}
