/*
 * One listener serves both buttons of BaseDialogHost; the two instances differ only in the flag
 * they report.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class HostChoiceListener implements View.OnClickListener {
	final BaseDialogHost host;
	final boolean confirmed;

	HostChoiceListener(BaseDialogHost host, boolean confirmed) {
		this.host = host;
		this.confirmed = confirmed;
	}

	@Override
	public final void onClick(View v) {
		// The dialog closes first, so onConfirm always runs with it already dismissed.
		host.dismiss();
		host.onConfirm(confirmed);
	}
}
