/*
 * Mirror of MaxTextWatcher for the minimum box. Each edit reparses into minValue and minValid, and
 * confirm is enabled only when the maximum has also parsed and the minimum does not exceed it.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

 /** 最小值编辑框监听器 */
final class MinTextWatcher implements TextWatcher {
	private final MaxMinDialog dialog;
	MinTextWatcher(MaxMinDialog dialog) {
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
			// '-0.' parses as -0.0, while a lone '-' throws and clears minValid.
			dialog.minValue = Double.valueOf(dialog.minEdit.getText().toString());
			dialog. minValid = true;
			// While the maximum is not valid, the method stops and leaves the button state
			// untouched.
			if (!dialog.maxValid) {
				return;
			}
			if (dialog.maxValue < dialog.minValue) {
				if (dialog.graphGridFragment != null) {
					ToastUtils.show(dialog.context, dialog.graphGridFragment
									.getResources().getString(
													R.string.settingMax_need_above_min_));
				}
				// Both fragments can be set, which gives two toasts with the same text.
				if (dialog.textListFragment != null) {
					ToastUtils.show(dialog.context, dialog.textListFragment
									.getResources().getString(
													R.string.settingMax_need_above_min_));
				}
				dialog.confirmButton.setEnabled(false);
			} else {
				dialog.confirmButton.setEnabled(true);
			}
		} catch (NumberFormatException e) {
			dialog.minValid = false;
			dialog.confirmButton.setEnabled(false);
		}
	}
}
