/*
 * Reparses the maximum box after every edit into the dialog's maxValue and maxValid, then rechecks
 * it against the minimum to decide whether confirm is enabled. A failed parse marks the maximum
 * invalid and disables confirm.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * 最大值编辑框监听器
 * */
final class MaxTextWatcher implements TextWatcher {
	private final MaxMinDialog dialog;
	MaxTextWatcher(MaxMinDialog dialog) {
		super();
		this.dialog = dialog;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		try {
			// For example, '12.' parses as 12.0, while '-' or an emptied box throws and lands in
			// the catch.
			dialog.maxValue = Double.valueOf(dialog.maxEdit.getText().toString());
			dialog.maxValid = true;
			// Until the minimum has parsed, the method returns and leaves the button as it was.
			if (!dialog.minValid) {
				return;
			}
			// Equal values pass, so max 5 and min 5 enable confirm; max 4 against min 5 shows the
			// toast and disables it.
			if (dialog.maxValue < dialog.minValue) {
				if (dialog.textListFragment != null) {
					ToastUtils.show(dialog.context,dialog.textListFragment
									.getResources().getString(
													R.string.settingMax_need_above_min_));
				}
				if (dialog.graphGridFragment != null) {
					ToastUtils.show(dialog.context, dialog.graphGridFragment
									.getResources().getString(
													R.string.settingMax_need_above_min_));
				}
				dialog.confirmButton.setEnabled(false);
			} else {
				dialog.confirmButton.setEnabled(true);
			}
		} catch (NumberFormatException e) {
			dialog.maxValid = false;
			dialog.confirmButton.setEnabled(false);
		}
	}
}
