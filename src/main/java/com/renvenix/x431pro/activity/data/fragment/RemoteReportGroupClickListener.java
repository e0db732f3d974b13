/*
 * Toggles a group in the remote report date list. Tapping the group already held in
 * selectedIndexes[0] clears both indexes and the highlight without refiltering. Any other group is
 * selected with child -1, the series filter and its highlight are cleared, and reports are
 * filtered by the group's HistoryRecord title.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431pro.activity.history.model.HistoryRecord;

final class RemoteReportGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final RemoteReportFragment fragment;

    RemoteReportGroupClickListener(RemoteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (fragment.selectedIndexes[0] == groupPosition) {
            fragment.selectedIndexes[0] = -1;
            fragment.selectedIndexes[1] = -1;
            fragment.carDateAdapter.setSelection(-1, -1);
        } else {
            fragment.selectedIndexes[0] = groupPosition;
            fragment.selectedIndexes[1] = -1;
            fragment.carDateAdapter.setSelection(groupPosition, -1);
            fragment.selectedDate = ((HistoryRecord) fragment.carDateAdapter.getGroup(groupPosition)).getTitle();
            fragment.selectedSeries = null;
            fragment.carMakeAdapter.setSelectedIndex(-1);
            RemoteReportFragment.filterByDate(fragment, fragment.selectedDate);
        }
        // Returning true consumes the click, so the list does not expand or collapse the group on
        // its own.
        return true;
    }
}
