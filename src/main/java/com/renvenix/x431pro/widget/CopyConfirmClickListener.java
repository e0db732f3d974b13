/*
 * Closes the copy progress dialog it was built for when the confirm button is clicked.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

final class CopyConfirmClickListener implements View.OnClickListener {
	final CopyProgressDialog dialog;

	CopyConfirmClickListener(CopyProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
