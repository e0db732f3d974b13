/*
 * Posted to the progress bar, so the drawable is loaded from the resource id and swapped in on the
 * UI thread.
 */
package com.renvenix.x431pro.widget.dialog;

final class SetProgressDrawableRunnable implements Runnable {
	final DownloadProgressDialog dialog;
	final int drawableRes;
	SetProgressDrawableRunnable(DownloadProgressDialog downloaddialog, int i) {
		dialog = downloaddialog;
		drawableRes=i;
	}

	public final void run() {
		dialog.progressBar.setProgressDrawable(dialog.getContext().getResources().getDrawable(drawableRes));
	}
}
