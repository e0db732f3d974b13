/*
 * Handles a pick from the software list. It closes the chooser if one exists and stores the chosen
 * package id on the fragment. If the package is already downloaded it checks the vehicle state;
 * otherwise it starts the download.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

final class DiagnoseItemClickListener implements AdapterView.OnItemClickListener {

    final BaseAIDiagnoseFragment fragment;

    DiagnoseItemClickListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.fragment.multiSoftDialog != null) {
            this.fragment.multiSoftDialog.dismiss();
        }
        final DiagnoseMenuItem item = (DiagnoseMenuItem) adapterView.getItemAtPosition(position);
        // Set before either branch, so the download tip and later steps see the chosen id.
        this.fragment.softId = item.softPackageId;
        if (item.downloaded) {
            this.fragment.checkVehicleState();
        } else {
            this.fragment.downloadSoftPackage();
        }
    }
}
