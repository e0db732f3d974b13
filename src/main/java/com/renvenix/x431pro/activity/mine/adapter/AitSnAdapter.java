/*
 * Adapts the list of AIT serial items to rows that show each serial number. The row at
 * selectedIndex is drawn in the activated state.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.mine.AITEquipmentFragment;
import com.renvenix.x431pro.module.ait.model.AitSerialItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The AIT collectors bound to the user, one serial number a row; the selected row is marked.
 */
public class AitSnAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Set by the caller.
     */
    public AITEquipmentFragment fragment;
    public List<AitSerialItem> dataList = new ArrayList<AitSerialItem>();
    /**
     * The value -1 means no row is selected, because no position equals it.
     */
    public int selectedIndex = -1;

    public AitSnAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused; a new one is inflated only when none is given.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ait_sn, parent, false);
        }
        TextView serialView = (TextView) convertView.findViewById(R.id.tv_ait_sn);
        serialView.setText(dataList.get(position).getSerial_number());
        // Set on every bind, so a recycled row loses the mark when it shows an unselected item.
        convertView.setActivated(position == selectedIndex);
        return convertView;
    }
}
