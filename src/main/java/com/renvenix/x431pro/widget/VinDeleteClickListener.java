/*
 * Deletes the clicked row's text from the dropdown's list and refreshes the dropdown's adapter. If
 * the field was showing the deleted text, it shows the first remaining entry or clears the field.
 * Finally it saves the list to preferences under a key chosen by plate mode.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import com.renvenix.x431pro.utils.StringUtils;

import java.io.IOException;

/**
 * 删除监听
 */
final class VinDeleteClickListener implements View.OnClickListener {

    final VinListAdapter adapter;
    final VinItemHolder holder;

    VinDeleteClickListener(VinListAdapter adapter, VinItemHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View v) {
        // Read from the holder at click time, so it is the text of the row currently bound to this
        // view.
        String deleteString = holder.vinText.getText().toString();
        // ArrayList.remove by value drops only the first match, so a duplicate entry stays in the
        // list.
        adapter.items.remove(deleteString);
        VinListAdapter adapter1 = adapter.dropdown.listAdapter;
        // After this, both adapters share one list object.
        adapter1.items = adapter.items;
        adapter1.notifyDataSetChanged();
        if (adapter.dropdown.getText().toString().equals(deleteString)) {
            if (adapter.items.size() > 0) {
                // Example: with items [A, B] and A shown, deleting A leaves [B] and the field
                // shows B.
                adapter.dropdown.setText(adapter.items.get(0));
                adapter.dropdown.handler.sendEmptyMessage(1);
            } else {
                adapter.dropdown.setText("");
                adapter.dropdown.handler.sendEmptyMessage(1);
                //不是车牌模式且列表已空时，清空最后输入的VIN
                if (!adapter.dropdown.isPlateMode) {
                    adapter.dropdown.preferences.putString("last_vin_in", "");
                }
            }
        }
        try {
            //车牌list和VIN list 单独保存
            if (adapter.dropdown.isPlateMode) {
                adapter.dropdown.preferences.putString("plate_list", StringUtils.serializeList(adapter.items));
            } else {
                adapter.dropdown.preferences.putString("vin_list", StringUtils.serializeList(adapter.items));
            }
        } catch (IOException e) {
            // A failed serialization is only printed. The removal already made in memory stays.
            e.printStackTrace();
        }
    }
}
