/*
 * Click handler for the skip-download prompt's "no" button: it closes only that prompt and leaves
 * the download dialog open.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
	final DownloadProgressDialog dialog;
	DismissClickListener(DownloadProgressDialog downloaddialog) {
		dialog = downloaddialog;
		
	}

	public final void onClick(View view) {
		dialog.confirmDialog.dismiss();
	}
}
