/*
 * Fills the dropdown field with the chosen entry from its dropdownList, places the cursor after
 * that text and sends message 1 to the dropdown's handler.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Dropdown listView的item点击监听
 */
final class VinDropdownItemClickListener implements AdapterView.OnItemClickListener {
    final VinDropdownEditText dropdown;

    VinDropdownItemClickListener(final VinDropdownEditText dropdown) {
        super();
        this.dropdown = dropdown;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes dropdownList, so that list must stay in step with the list the
        // shown adapter uses.
        dropdown.setText(dropdown.dropdownList.get(position));
        dropdown.setSelection(dropdown.dropdownList.get(position).length());
        dropdown.handler.sendEmptyMessage(1);
    }
}
