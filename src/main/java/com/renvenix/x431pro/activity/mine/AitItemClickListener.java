package com.renvenix.x431pro.activity.mine;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the tapped collector of the AIT list; the pull-to-refresh header takes position 0 when
 * present, so positions are counted after the list's header views.
 */
final class AitItemClickListener implements AdapterView.OnItemClickListener {
    final AITEquipmentFragment fragment;

    AitItemClickListener(AITEquipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((android.widget.ListView) parent).getHeaderViewsCount();
        fragment.selectedIndex = index;
        fragment.adapter.selectedIndex = index;
        fragment.adapter.notifyDataSetChanged();
    }
}
