/*
 * Confirm listener that hands off to submitInput, which checks the minimum length before closing.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class InputConfirmClickListener implements View.OnClickListener {
	final InputDialog dialog;

	InputConfirmClickListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.submitInput();
	}
}
