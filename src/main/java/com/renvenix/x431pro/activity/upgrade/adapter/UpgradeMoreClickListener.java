/*
 * Handles a tap on an upgrade row's "more" area. It calls NetworkUtils.checkNetwork, then drops
 * taps that ThemeUtils.isFastDoubleClick flags. Otherwise it passes the item and the upgradeMore
 * view to onPopupShown.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

final class UpgradeMoreClickListener implements View.OnClickListener {
	UpgradeMoreClickListener(UpgradeListAdapter adapter,
			UpgradeSoftItem item,
			UpgradeViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	final UpgradeListAdapter adapter;
	final UpgradeSoftItem item;
	final UpgradeViewHolder holder;

	@Override
	public final void onClick(View view) {
		// The cast requires the adapter to be built with an Activity context; any other context
		// makes the tap throw ClassCastException.
		NetworkUtils.checkNetwork((Activity) this.adapter.context);
		if (ThemeUtils.isFastDoubleClick()) {
			return;
		}
		this.adapter.actionHandler.onPopupShown(this.item, holder.upgradeMore);
	}
}
