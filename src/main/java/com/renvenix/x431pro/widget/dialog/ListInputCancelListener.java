/*
 * Cancel listener that only calls onSelectionCancelled; the button, registered with true, handles
 * closing.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class ListInputCancelListener implements View.OnClickListener {
	final ListInputDialog dialog;

	ListInputCancelListener(ListInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.onSelectionCancelled();
	}
}
