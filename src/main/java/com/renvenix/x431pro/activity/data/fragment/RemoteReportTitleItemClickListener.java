/*
 * Switches the remote report list to filtering by vehicle series when a series is tapped.
 * Re-tapping the selected series does nothing. A new one clears the date and both selectedIndexes,
 * removes the date highlight, highlights the series and calls filterBySeries.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;
import android.widget.AdapterView;

final class RemoteReportTitleItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteReportFragment fragment;

    RemoteReportTitleItemClickListener(RemoteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedModel = (String) fragment.carMakeAdapter.getItem(position);
        if (!selectedModel.equals(fragment.selectedSeries)) {
            fragment.selectedSeries = selectedModel;
            fragment.selectedDate = null;
            fragment.carMakeAdapter.setSelectedIndex(position);
            fragment.carDateAdapter.setSelection(-1, -1);
            fragment.selectedIndexes[0] = -1;
            fragment.selectedIndexes[1] = -1;
            RemoteReportFragment.filterBySeries(fragment, selectedModel);
        }
    }
}
