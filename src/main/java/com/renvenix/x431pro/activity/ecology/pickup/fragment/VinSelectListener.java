/*
 * Handles the choice of one model when a VIN matched several: the model's soft package id goes
 * into the bundle under autoCode, the owner's selection dialog is dismissed if it exists, and the
 * owner is filled from that bundle.
 */
package com.renvenix.x431pro.activity.ecology.pickup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

// 一个VIN对应多个车型时，用户选定车型后的监听
final class VinSelectListener implements AdapterView.OnItemClickListener {
    final ScanVinPlateFragment owner;
    final Bundle bundle;

    VinSelectListener(ScanVinPlateFragment owner, Bundle bundle) {
        this.owner = owner;
        // A null bundle becomes an empty one, so onItemClick can always put autoCode into it.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /**
     * The chosen model's package id replaces the list of codes, then the pick-up page opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list adapter must hold DiagnoseMenuItem objects for this cast to succeed.
        DiagnoseMenuItem item = (DiagnoseMenuItem) parent.getItemAtPosition(position);
        bundle.putString("autoCode", item.softPackageId);
        if (owner.selectionDialog != null) {
            owner.selectionDialog.dismiss();
        }
        owner.fillFromBundle(bundle);
    }
}
