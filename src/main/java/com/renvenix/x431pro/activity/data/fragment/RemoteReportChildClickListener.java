/*
 * Selects a date under a group in the remote report date list. A tap on the child already stored
 * in selectedIndexes does nothing. Any other child is stored and highlighted, the series filter
 * and its highlight are cleared, and reports are filtered by the child's date string.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class RemoteReportChildClickListener implements ExpandableListView.OnChildClickListener {
    final RemoteReportFragment fragment;

    RemoteReportChildClickListener(RemoteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (fragment.selectedIndexes[0] != groupPosition || fragment.selectedIndexes[1] != childPosition) {
            fragment.selectedIndexes[0] = groupPosition;
            fragment.selectedIndexes[1] = childPosition;
            fragment.carDateAdapter.setSelection(groupPosition, childPosition);
            fragment.selectedDate = (String) fragment.carDateAdapter.getChild(groupPosition, childPosition);
            fragment.selectedSeries = null;
            fragment.carMakeAdapter.setSelectedIndex(-1);
            RemoteReportFragment.filterByDate(fragment, fragment.selectedDate);
        }
        // False leaves the list's default child-click handling in place.
        return false;
    }
}
