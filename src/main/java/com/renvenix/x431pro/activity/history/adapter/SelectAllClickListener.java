/*
 * Flips the selection of the item at the stored position through
 * VehicleInfoAdapter.toggleSelection, then has the adapter's activity refresh its bottom menu.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

/**
 * 选择监听
 * 
 */

final class SelectAllClickListener implements View.OnClickListener {

	final VehicleInfoAdapter adapter;

	final int position;

	SelectAllClickListener(VehicleInfoAdapter vehicleInfoAdapter, int position) {
		this.adapter = vehicleInfoAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.toggleSelection(position);
		adapter.activity.updateBottomMenu();
	}
}
