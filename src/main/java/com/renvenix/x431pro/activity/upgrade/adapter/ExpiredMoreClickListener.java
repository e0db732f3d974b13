/*
 * Forwards a tap on an expired row's "more" area to the callback's onPopupShown, passing that
 * row's item and the holder's upgradeMore view.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

final class ExpiredMoreClickListener implements View.OnClickListener {
	ExpiredMoreClickListener(ExpiredListAdapter adapter,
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
	public final void onClick(View view) {
		this.adapter.actionHandler.onPopupShown(this.item, holder.upgradeMore);
	}
}
