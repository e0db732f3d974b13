/*
 * Handles "yes" on the skip-download prompt: it closes the prompt, then ends the download dialog
 * through finishDownload, which reports success.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class SkipDownloadClickListener implements android.view.View.OnClickListener {
	final DownloadProgressDialog dialog;
	SkipDownloadClickListener(DownloadProgressDialog downloaddialog) {
		dialog = downloaddialog;
	}

	public final void onClick(View view) {
		dialog.confirmDialog.dismiss();
		dialog.finishDownload();
	}
}
