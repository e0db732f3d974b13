/*
 * Confirm action: hands the dialog's current selectedText to onTextSelected, then dismisses the
 * dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * Click listener for SN select
 */
public final class SnSelectClickListener implements View.OnClickListener {
    final SnSelectDialog dialog;

    public SnSelectClickListener(SnSelectDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View v) {
		dialog.onTextSelected(dialog.selectedText);
		dialog.dismiss();
	}
}
