/*
 * Copies an expired row's checkbox state into its UpgradeSoftItem, notifies the adapter's
 * callback, then gives the row's file size text a new click listener.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.widget.CompoundButton;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

final class ExpiredCheckListener implements CompoundButton.OnCheckedChangeListener {
	ExpiredCheckListener(ExpiredListAdapter adapter,
			UpgradeSoftItem item,
			ExpiredViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	final ExpiredListAdapter adapter;
	final UpgradeSoftItem item;
	final ExpiredViewHolder holder;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.item.setChecked(isChecked);
		this.adapter.actionHandler.onCheckFinished();

		// Setting any click listener makes fileSize clickable. So after the first toggle, taps on
		// the size text go to a handler that does nothing.
		holder.fileSize.setOnClickListener(new NoOpClickListener(this));
	}
}
