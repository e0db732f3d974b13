package com.renvenix.x431pro.widget.dialog;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.fragment.GraphGridFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.TextListFragment;

 /** 确定按钮单击监听 */
final class ConfirmClickListener implements View.OnClickListener {
	private final MaxMinDialog dialog;
	ConfirmClickListener(MaxMinDialog dialog) {
		super();
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// Both fragments may be set, and each gets the same pair. Each adapter is updated only
		// when its own max/min gate allows it.
		if (dialog.graphGridFragment != null) {
			GraphGridFragment fragment = dialog.graphGridFragment;
			double maxValue = dialog.maxValue;
			double minValue = dialog.minValue;
			if (fragment.graphAdapter.canSetMaxMin()) {
				fragment.graphAdapter.setMaxMin(maxValue, minValue);
			}
			if (fragment.gridAdapter.isMaxMinEnabled()) {
				fragment.gridAdapter.setMaxMin(maxValue, minValue);
			}
		}
		if (dialog.textListFragment != null) {
			TextListFragment fragment = dialog.textListFragment;
			double maxValue = dialog.maxValue;
			double minValue = dialog.minValue;
			if (fragment.textAdapter.isMaxMinEnabled()) {
				fragment.textAdapter.setMaxMin(maxValue, minValue);
			}
		}
		// Set last, after the values are applied, so MaxMinDialog.dismiss goes through.
		dialog.canDismiss = true;
	}
}
