/*
 * Writes a division row's checkbox state into its DivisionSoftItem, then calls the adapter
 * callback's onCheckFinished so the screen reacts only after the model has changed.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.widget.CompoundButton;

import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;

final class DivisionCheckListener implements CompoundButton.OnCheckedChangeListener {
	DivisionCheckListener(UpgradeListAdapter adapter,
			DivisionSoftItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	final UpgradeListAdapter adapter;
	final DivisionSoftItem item;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.item.setChecked(isChecked);
		this.adapter.actionHandler.onCheckFinished();
	}
}
