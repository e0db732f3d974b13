/*
 * Records which child row of the system-status list was clicked and turns on the fragment's
 * controls for that selection.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class SystemStatusChildClickListener implements ExpandableListView.OnChildClickListener {
    final SystemStatusCodeFragment fragment;

    SystemStatusChildClickListener(SystemStatusCodeFragment systemStatusCodeFragment) {
        this.fragment = systemStatusCodeFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Stores the group and child positions, then enables buttons 4 and 1 and highlights the row.
        this.fragment.selectedPosition[0] = groupPosition;
        this.fragment.selectedPosition[1] = childPosition;
        this.fragment.resetBottomRightEnable(4, true);
        this.fragment.resetBottomRightEnable(1, true);
        this.fragment.setButtonsEnabled(true);
        this.fragment.adapter.setSelectedChild(groupPosition, childPosition);
        // Returning false leaves the click unconsumed, so the list's own child handling still
        // runs.
        return false;
    }
}
