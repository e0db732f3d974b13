/*
 * Posted to the progress bar, so the given value is applied on the UI thread.
 */
package com.renvenix.x431pro.widget.dialog;

final class SetProgressRunnable implements Runnable {
	final DownloadProgressDialog dialog;
	final int progress;
	SetProgressRunnable(DownloadProgressDialog downloaddialog, int i) {
		dialog = downloaddialog;
		progress=i;
	}
 
	public final void run() {
		dialog.progressBar.setProgress(progress);
	}
}
