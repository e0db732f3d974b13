/*
 * Posted to the state text, so the color resource is resolved and applied on the UI thread.
 */
package com.renvenix.x431pro.widget.dialog;

final class SetTextColorRunnable implements Runnable {
	final DownloadProgressDialog dialog;
	final int colorRes;
	SetTextColorRunnable(DownloadProgressDialog downloaddialog, int i) {
		dialog = downloaddialog;
		colorRes=i;
	}

	public final void run() {
		dialog.stateText.setTextColor(dialog.getContext().getResources().getColor(colorRes));
	}
}
