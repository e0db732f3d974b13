/*
 * Takes the clicked entry of versionList as the fragment's version, shows it in versionText and
 * calls onVersionChanged.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * The listener for handle version spinner click
 */
final class VehiclesInfoCheckItemClickListener implements AdapterView.OnItemClickListener {
    final VehiclesInfoCheckFragment fragment;

    VehiclesInfoCheckItemClickListener(VehiclesInfoCheckFragment vehiclesInfoCheckFragment) {
        this.fragment = vehiclesInfoCheckFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (i >= 0) {
            // An index past the end of the list makes get throw, which is caught and printed.
            // Version, its text and onVersionChanged are then left untouched.
            try {
                this.fragment.version = this.fragment.versionList.get(i);
                this.fragment.versionText.setText(this.fragment.version);
                this.fragment.onVersionChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
