/*
 * Writes a group row's checkbox state into its UpgradeSoftItem, then calls onCheckFinished.
 * getGroupView attaches it only to enabled boxes of items that pass its old-version and
 * patch-package test.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.widget.CompoundButton;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

final class UpgradeCheckListener implements CompoundButton.OnCheckedChangeListener {
	UpgradeCheckListener(
			UpgradeListAdapter adapter, UpgradeSoftItem softItem) {
		this.adapter = adapter;
		item = softItem;
	}

	final UpgradeListAdapter adapter;
	final UpgradeSoftItem item;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.setChecked(isChecked);
		this.adapter.actionHandler.onCheckFinished();
	}
}
