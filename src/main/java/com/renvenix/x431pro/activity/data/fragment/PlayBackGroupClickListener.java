/*
 * Handles a click on a date group. Clicking the group already in selectedPositions clears the
 * selection, setting both indices to -1. Clicking another group selects it with child -1, takes
 * its HistoryRecord title as selectedDate, clears selectedMake and filters by that date. Returning
 * true marks the click as handled, so the list view does not expand or collapse the group itself.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431pro.activity.history.model.HistoryRecord;

final class PlayBackGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final PlayBackFragment fragment;

    PlayBackGroupClickListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // clicking the selected group again clears the selection
        if (this.fragment.selectedPositions[0] == groupPosition) {
            // Clearing does not refilter, so the records and selectedDate stay as they were.
            this.fragment.selectedPositions[0] = -1;
            this.fragment.selectedPositions[1] = -1;
            this.fragment.dateAdapter.setSelection(-1, -1);
        } else {
            this.fragment.selectedPositions[0] = groupPosition;
            // A child of -1 means the whole group is selected, not one date inside it.
            this.fragment.selectedPositions[1] = -1;
            this.fragment.dateAdapter.setSelection(groupPosition, -1);
            this.fragment.selectedDate = ((HistoryRecord) this.fragment.dateAdapter.getGroup(groupPosition)).getTitle();
            this.fragment.selectedMake = null;
            this.fragment.filterByDate(this.fragment.selectedDate);
        }
        return true;
    }
}
