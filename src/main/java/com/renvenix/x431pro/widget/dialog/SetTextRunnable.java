/*
 * Posted to the state text, so the string resource is shown on the UI thread.
 */
package com.renvenix.x431pro.widget.dialog;

final class SetTextRunnable implements Runnable {
	final DownloadProgressDialog dialog;
	final int textRes;
	SetTextRunnable(DownloadProgressDialog downloaddialog, int i) {
		dialog = downloaddialog;
		textRes=i;
	}

	public final void run() {
		dialog.stateText.setText(textRes);
	}
}
