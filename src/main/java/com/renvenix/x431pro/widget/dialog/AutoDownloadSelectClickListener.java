/*
 * Confirm action: passes the dialog's current selectedIndex to onOptionSelected, then dismisses.
 * The callback runs while the dialog is still showing.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * Click listener for auto download
 */
public final class AutoDownloadSelectClickListener implements View.OnClickListener {
    final AutoDownloadSelectDialog dialog;

    public AutoDownloadSelectClickListener(AutoDownloadSelectDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final void onClick(View v) {
		dialog.onOptionSelected(dialog.selectedIndex);
		dialog.dismiss();
	}
}
