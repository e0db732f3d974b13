/*
 * Handles a tap on a vehicle item. In select mode it toggles that item's selection; otherwise the
 * adapter's activity, if set, opens the stored VehicleInfo.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

/**
 * 列表项背景监听
 */
final class VehicleRecordClickListener implements View.OnClickListener {
	final VehicleInfoAdapter adapter;

	final int position;

	final VehicleInfo vehicleInfo;

	VehicleRecordClickListener(VehicleInfoAdapter vehicleInfoAdapter, int position,
			VehicleInfo vehicleInfo) {
		this.adapter = vehicleInfoAdapter;
		this.position = position;
		this.vehicleInfo = vehicleInfo;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.selectMode) {
			adapter.toggleSelection(position);
		} else if (adapter.activity != null) {
			// The second argument is false in restricted mode and true otherwise.
			if (GDApplication.isRestrictedMode()) {
				adapter.activity.openVehicleRecord(vehicleInfo, false);
			} else {
				adapter.activity.openVehicleRecord(vehicleInfo, true);
			}
		}
	}
}
