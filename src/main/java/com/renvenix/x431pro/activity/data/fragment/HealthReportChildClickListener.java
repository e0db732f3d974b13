/*
 * Handles a tap on a date under a group in the health-report date list. It records the group and
 * child in lastClickPosition and highlights them, clears any make filter, and filters the reports
 * by that child's date string. Returning false keeps the list's default handling.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class HealthReportChildClickListener implements ExpandableListView.OnChildClickListener {
    final HealthReportFragment fragment;

    HealthReportChildClickListener(HealthReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        fragment.lastClickPosition[0] = groupPosition;
        fragment.lastClickPosition[1] = childPosition;
        fragment.dateAdapter.setSelection(groupPosition, childPosition);
        fragment.selectedDate = (String) fragment.dateAdapter.getChild(groupPosition, childPosition);
        fragment.selectedMake = null;
        fragment.filterByDate(fragment.selectedDate);
        return false;
    }
}
