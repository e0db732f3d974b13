/*
 * Handles a tap on a vehicle row's button. In select mode it flips the selection of the position
 * captured at bind time. Otherwise it shows the captured vehicle's details, skipping the call
 * while the adapter has no activity.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

import com.renvenix.x431pro.module.history.model.VehicleInfo;

final class VehicleClickListener implements View.OnClickListener {

    VehicleClickListener(VehicleInfoAdapter vehicleinfoadapter, int position, VehicleInfo info) {
        adapter = vehicleinfoadapter;
        this.position = position;
        vehicle = info;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectMode) {
            adapter.toggleSelection(position);
            return;
        }

        if (adapter.activity != null)
            adapter.activity.showVehicleInfo(vehicle);
    }

    final VehicleInfoAdapter adapter;
    final int position;
    final VehicleInfo vehicle;

}
