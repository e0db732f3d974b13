package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class SystemStatusChildClickListener implements ExpandableListView.OnChildClickListener {
    final SystemStatusCodeFragment fragment;

    SystemStatusChildClickListener(SystemStatusCodeFragment systemStatusCodeFragment) {
        this.fragment = systemStatusCodeFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        // Stores group i and child i2, then enables buttons 4 and 1 and highlights the row.
        this.fragment.selectedPosition[0] = i;
        this.fragment.selectedPosition[1] = i2;
        this.fragment.resetBottomRightEnable(4, true);
        this.fragment.resetBottomRightEnable(1, true);
        this.fragment.setButtonsEnabled(true);
        this.fragment.adapter.setSelectedChild(i, i2);
        // Returning false leaves the click unconsumed, so default handling still runs.
        return false;
    }
}
