/*
 * Handles a pick from the software selection list. It closes the dialog if one exists and takes
 * the chosen item's package id as the fragment's softId. It then refreshes and shows the car data,
 * and either starts diagnosis or downloads the package first.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

final class AutoCodeItemClickListener implements AdapterView.OnItemClickListener {

    final AutoCodeDiagnoseFragment fragment;

    AutoCodeItemClickListener(AutoCodeDiagnoseFragment diagnoseFragmentPad) {
        this.fragment = diagnoseFragmentPad;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.fragment.softSelectDialog != null) {
            this.fragment.softSelectDialog.dismiss();
        }
        DiagnoseMenuItem diagnoseMenuItem = (DiagnoseMenuItem) adapterView.getItemAtPosition(i);
        this.fragment.softId = diagnoseMenuItem.softPackageId;
        this.fragment.refreshCarInfoFromAutoSearch();
        this.fragment.showIdentifyResult();
        // softId is set before this branch, so startDiagnose and downloadSoftware are both called
        // with the chosen package already in place.
        if (diagnoseMenuItem.downloaded) {
            this.fragment.startDiagnose();
        } else {
            this.fragment.downloadSoftware();
        }
    }
}
