/*
 * Forwards taps on a group row's part2 area to the row's upgradeVersion box through callOnClick,
 * so the whole area acts like tapping the box itself.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

final class UpgradeProxyClickListener implements View.OnClickListener {
	UpgradeProxyClickListener(UpgradeListAdapter adapter, UpgradeViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	final UpgradeListAdapter adapter;
	final UpgradeViewHolder holder;

	@Override
	public final void onClick(View view) {
		this.holder.upgradeVersion.callOnClick();
	}
}
