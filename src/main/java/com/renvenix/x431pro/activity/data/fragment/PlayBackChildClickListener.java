/*
 * On a click on a date under a group, stores the group and child in the fragment's
 * selectedPositions and highlights them. It then takes the child string as selectedDate, clears
 * selectedMake and filters the records by that date. Returning false leaves the click marked as
 * not handled for the list view.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class PlayBackChildClickListener implements ExpandableListView.OnChildClickListener {
    final PlayBackFragment fragment;

    PlayBackChildClickListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Index 0 holds the group and index 1 the child. PlayBackGroupClickListener compares index
        // 0 to toggle a group off.
        this.fragment.selectedPositions[0] = groupPosition;
        this.fragment.selectedPositions[1] = childPosition;
        this.fragment.dateAdapter.setSelection(groupPosition, childPosition);
        this.fragment.selectedDate = (String) this.fragment.dateAdapter.getChild(groupPosition, childPosition);
        this.fragment.selectedMake = null;
        this.fragment.filterByDate(this.fragment.selectedDate);
        return false;
    }
}
