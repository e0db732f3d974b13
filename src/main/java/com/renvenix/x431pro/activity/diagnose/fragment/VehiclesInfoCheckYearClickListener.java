/*
 * Handles a click in the fragment's year list by taking the clicked entry from yearList.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.log.Logger;

/**
 * The listener for handle year click
 */
final class VehiclesInfoCheckYearClickListener implements AdapterView.OnItemClickListener {
    final VehiclesInfoCheckFragment fragment;

    VehiclesInfoCheckYearClickListener(VehiclesInfoCheckFragment vehiclesInfoCheckFragment) {
        this.fragment = vehiclesInfoCheckFragment;
    }

    /**
     * Stores and shows the year; the versions of that year are offered again.
     */
    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Negative positions are skipped. An index past the end of yearList throws inside the try,
        // so year and yearText keep their old values.
        if (i >= 0) {
            try {
                this.fragment.year = this.fragment.yearList.get(i);
                this.fragment.yearText.setText(this.fragment.year);
                this.fragment.onYearChanged();
                // The log call follows onYearChanged, so it is skipped if that call throws.
                Logger.debug("XEE", "spinner_year click:" + this.fragment.year);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
