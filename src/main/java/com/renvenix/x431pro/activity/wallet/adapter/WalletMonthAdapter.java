/*
 * Shows a list of month labels and marks one of them as selected by setting it activated. The
 * selection defaults to the first row; setSelectedPosition moves it and rebinds the visible rows.
 */
package com.renvenix.x431pro.activity.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

import java.util.List;

/**
 * @Package: com.renvenix.x431pro.activity.wallet.adapter
 */
public final class WalletMonthAdapter extends BaseAdapter {
    private Context context;
    private List<String> months;

    public WalletMonthAdapter(Context context, List<String> months) {
        this.context = context;
        this.months = months;
    }

    private int selectedPosition = 0;

    /**
     * After setSelectedPosition(2) every visible row is rebound: row 2 becomes activated and all
     * others are cleared, which matters for recycled rows that were selected before.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list gives zero rows.
        return months == null ? 0 : months.size();
    }

    @Override
    public final Object getItem(int i) {
        return months.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MonthViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_month, null);
            holder = new MonthViewHolder(this);
            // The inflated root itself is the label, so the item layout's root view must be a
            // TextView or this cast fails.
            holder.label = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (MonthViewHolder) convertView.getTag();
        }
        String month = months.get(position);
        holder.label.setText(month);

        if (position == selectedPosition) {
            holder.label.setActivated(true);
        } else {
            holder.label.setActivated(false);
        }

        return convertView;
    }
}
