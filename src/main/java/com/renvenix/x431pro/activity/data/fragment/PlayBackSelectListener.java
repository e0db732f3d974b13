/*
 * Handles a click on a make. Only a make different from selectedMake is applied: it is stored,
 * selectedDate is cleared, the index is highlighted and the records are filtered by make. Clicking
 * the current make again does nothing, and while selectedMake is null any make is applied.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;
import android.widget.AdapterView;

final class PlayBackSelectListener implements AdapterView.OnItemClickListener {
    final PlayBackFragment fragment;

    PlayBackSelectListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int selectedMakeIndex, long id) {
        String selectedItem = (String) this.fragment.makeAdapter.getItem(selectedMakeIndex);
        if (!selectedItem.equals(this.fragment.selectedMake)) {
            this.fragment.selectedMake = selectedItem;
            this.fragment.selectedDate = null;
            this.fragment.makeAdapter.setSelectedIndex(selectedMakeIndex);
            this.fragment.filterByMake(selectedItem);
        }
    }
}
