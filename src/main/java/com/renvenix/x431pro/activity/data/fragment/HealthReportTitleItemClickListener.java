/*
 * Switches the health-report list to filtering by make when a make is tapped. Re-tapping the make
 * already selected does nothing. A new make clears the date selection, highlights its row and
 * calls filterByMake.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;
import android.widget.AdapterView;

final class HealthReportTitleItemClickListener implements AdapterView.OnItemClickListener {
    final HealthReportFragment fragment;

    HealthReportTitleItemClickListener(HealthReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedMake = (String) fragment.makeAdapter.getItem(position);
        if (!selectedMake.equals(fragment.selectedMake)) {
            fragment.selectedMake = selectedMake;
            fragment.selectedDate = null;
            fragment.makeAdapter.setSelectedIndex(position);
            fragment.filterByMake(selectedMake);
        }
    }
}
