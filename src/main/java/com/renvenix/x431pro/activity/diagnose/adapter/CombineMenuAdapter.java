/*
 * Shows a list of BasicCombineMenuBean entries as title/value rows in an AdapterView. getView
 * inflates item_list_combinemenu only when no recycled row is given, keeping the row's TextViews
 * in a MenuItemViewHolder stored as the view's tag, and reuses that holder otherwise.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicCombineMenuBean;
import com.renvenix.x431.europro4.R;

import java.util.ArrayList;

public final class CombineMenuAdapter extends BaseAdapter {
    /**
     * Holder of the row most recently handled by getView; shared across calls, so it is meaningful
     * only within one getView call.
     */
    MenuItemViewHolder holder = null;
    private LayoutInflater inflater;
    ArrayList<BasicCombineMenuBean> menuList;

    public CombineMenuAdapter(ArrayList<BasicCombineMenuBean> arrayList, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.menuList = arrayList;
    }

    @Override
    public final int getCount() {
        // menuList must be non-null; the constructor keeps the caller's list itself.
        return this.menuList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the bean; callers needing the entry must index menuList.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = new MenuItemViewHolder(this);
            convertView = this.inflater.inflate(R.layout.item_list_combinemenu, null);
            this.holder.titleView = (TextView) convertView.findViewById(R.id.title);
            this.holder.valueView = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(this.holder);
        } else {
            this.holder = (MenuItemViewHolder) convertView.getTag();
        }
        this.holder.titleView.setText(this.menuList.get(position).getTitle());
        this.holder.valueView.setText(this.menuList.get(position).getValue());
        // The row view's id becomes its position, e.g. the fourth row gets id 3.
        convertView.setId(position);
        return convertView;
    }
}
