/*
 * Handles taps on HistoryListFragment's date list. A newly tapped row becomes pageIndex and is
 * highlighted in dateAdapter, a refresh dialog is shown and resetSelection is called.
 */
package com.renvenix.x431pro.activity.history;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DateItemSelectListener implements AdapterView.OnItemClickListener {
    final HistoryListFragment outer;
    DateItemSelectListener(HistoryListFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
        // A second click on the same row view at the same position is ignored; pendingView tracks the last row clicked.
        if (outer.pendingView != view || outer.pageIndex != position) {
            outer.pendingView = view;
            outer.pageIndex = position;
            outer.dateAdapter.setSelectedPosition(outer.pageIndex);
            LoadingDialog.show(outer.context, outer.context.getString(R.string.refresh_txt));
            outer.resetSelection();
            // Any record highlight is dropped by setting selectedIndex and the record adapter's
            // selectedPosition to -1, so no record row stays marked after the date changes.
            if (outer.selectedIndex != -1) {
                outer.selectedIndex = -1;
                outer.recordAdapter.selectedPosition = outer.selectedIndex;
            }
        }
    }
}
