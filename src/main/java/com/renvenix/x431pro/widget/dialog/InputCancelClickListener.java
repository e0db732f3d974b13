/*
 * Cancel listener that only forwards to onInputCancelled; the button, registered with true,
 * handles closing.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class InputCancelClickListener implements View.OnClickListener {
	final InputDialog dialog;

	InputCancelClickListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.onInputCancelled();
	}
}
