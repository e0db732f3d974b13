/*
 * Toggles a group in the health-report date list. Tapping the group already held in
 * lastClickPosition[0] clears the selection to -1,-1 without refiltering. Tapping another group
 * selects it with child -1, clears the make and filters by the group's HistoryRecord title.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431pro.activity.history.model.HistoryRecord;

final class HealthReportGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final HealthReportFragment fragment;

    HealthReportGroupClickListener(HealthReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (fragment.lastClickPosition[0] == groupPosition) {
            fragment.lastClickPosition[0] = -1;
            fragment.lastClickPosition[1] = -1;
            fragment.dateAdapter.setSelection(-1, -1);
        } else {
            fragment.lastClickPosition[0] = groupPosition;
            fragment.lastClickPosition[1] = -1;
            fragment.dateAdapter.setSelection(groupPosition, -1);
            fragment.selectedDate = ((HistoryRecord) fragment.dateAdapter.getGroup(groupPosition)).getTitle();
            fragment.selectedMake = null;
            fragment.filterByDate(fragment.selectedDate);
        }
        // Returning true consumes the click, so the list does not expand or collapse the group by
        // itself.
        return true;
    }
}
