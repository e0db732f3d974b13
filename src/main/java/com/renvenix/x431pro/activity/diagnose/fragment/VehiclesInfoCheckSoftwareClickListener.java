/*
 * Handles a pick in the software selection dialog. The dialog is closed, and the item's package id
 * becomes the fragment's softId. A download starts when the package is not yet downloaded.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

/**
 * The listener for handle software click.
 */
final class VehiclesInfoCheckSoftwareClickListener implements AdapterView.OnItemClickListener {
    final VehiclesInfoCheckFragment fragment;

    VehiclesInfoCheckSoftwareClickListener(VehiclesInfoCheckFragment vehiclesInfoCheckFragment) {
        this.fragment = vehiclesInfoCheckFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.fragment.softSelectDialog != null) {
            this.fragment.softSelectDialog.dismiss();
        }
        DiagnoseMenuItem diagnoseMenuItem = (DiagnoseMenuItem) adapterView.getItemAtPosition(i);
        this.fragment.softId = diagnoseMenuItem.softPackageId;
        // For an item that is already downloaded, only softId changes and nothing else is started
        // here.
        if (!diagnoseMenuItem.downloaded) {
            this.fragment.downloadSoftware();
        }
    }
}
