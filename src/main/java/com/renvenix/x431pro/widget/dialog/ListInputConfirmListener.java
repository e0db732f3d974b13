/*
 * Confirm listener that collects every field's text through getInputTexts and passes the list to
 * onItemsConfirmed.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class ListInputConfirmListener implements View.OnClickListener {
	final ListInputDialog dialog;

	ListInputConfirmListener(ListInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.onItemsConfirmed(dialog.getInputTexts());
	}
}
