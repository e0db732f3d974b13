/*
 * Lists error names as check boxes, finding the box in the row on each bind rather than through a
 * holder. Each box's listener adds or removes its name in selected, the list shared with the
 * caller, so that list holds the selection. Every bind rebuilds the box's state from that list.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.x431.europro4.R;

import java.util.List;

/**
 * The system errors to tick on the feedback form; the ticked ones are kept in selected.
 */
public final class SystemErrorAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> items;
    /**
     * Shared by reference with the caller and matched with String.equals, so two rows with the
     * same text show the same tick after a rebind.
     */
    public final List<String> selected;

    public SystemErrorAdapter(Context context, List<String> items, List<String> selected) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        // items must be non-null, since it is read here with no check.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_system_error, parent, false);
        }
        final String item = items.get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_system_error);
        // Cleared first so setChecked below, which restores this row's tick, cannot fire the
        // previous item's listener and add or remove the wrong name.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(item);
        checkBox.setChecked(selected.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Adds on each change to checked and removes one occurrence on each change to
                // unchecked, so a name stays in the list once as long as only these boxes edit it.
                if (isChecked) {
                    selected.add(item);
                } else {
                    selected.remove(item);
                }
            }
        });
        return convertView;
    }
}
