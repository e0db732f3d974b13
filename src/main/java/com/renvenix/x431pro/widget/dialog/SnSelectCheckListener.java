/*
 * Copies the label of the checked button into selectedText, so the chosen text follows what is
 * shown even when the dialog swapped the labels. Other ids leave it unchanged.
 */
package com.renvenix.x431pro.widget.dialog;

import android.widget.RadioGroup;

import com.renvenix.x431.europro4.R;

/**
 * Check listener for SN select
 */
final class SnSelectCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SnSelectDialog dialog;

    SnSelectCheckListener(SnSelectDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.btn_select_1:
			dialog.selectedText = dialog.option1.getText().toString();
			break;
		case R.id.btn_select_2:
			dialog.selectedText = dialog.option2.getText().toString();
			break;
		}
	}
}
