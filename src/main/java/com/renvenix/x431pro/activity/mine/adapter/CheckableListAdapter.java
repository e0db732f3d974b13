/*
 * A base adapter for rows that show a name, a time and a check box. Subclasses say how to read an
 * item's name, time and check flag, and how to write the flag. The check box reflects the item's
 * own flag, and a tap writes the new state back to the item and calls onSelectionChanged.
 * getSelected and resetSelection read or clear those same flags across the list.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of reports or recordings, each row with its name, time and a check box; the check box
 * shows the item's own selection flag.
 */
public abstract class CheckableListAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Replaced by setData; it starts empty so that the count is 0 before any data arrives.
     */
    protected List<T> data = new ArrayList<T>();

    protected CheckableListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one. Otherwise the given list itself is kept, so later
        // changes by the caller show on the next redraw.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Unchecks every item. */
    public void resetSelection() {
        // Clears the flag on the items themselves, so getSelected then returns an empty list.
        for (T item : data) {
            setChecked(item, false);
        }
        notifyDataSetChanged();
    }

    /** The checked items, in list order. */
    public List<T> getSelected() {
        List<T> selected = new ArrayList<T>();
        for (T item : data) {
            if (isChecked(item)) {
                selected.add(item);
            }
        }
        return selected;
    }

    protected abstract String nameOf(T item);

    protected abstract String timeOf(T item);

    protected abstract boolean isChecked(T item);

    protected abstract void setChecked(T item, boolean checked);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_report_list_item, parent, false);
        }
        // Declared final so that the click listener writes to the item of this bind, even when the
        // row view is recycled for another item.
        final T item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_report_name)).setText(nameOf(item));
        ((TextView) convertView.findViewById(R.id.tv_report_time)).setText(timeOf(item));
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_report);
        // The box is set from the item's flag on every bind, so a recycled row does not keep the
        // previous item's state.
        checkBox.setChecked(isChecked(item));
        // A new listener is attached on each bind, replacing the one bound to the previous item.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item takes the box's state after the tap.
                setChecked(item, ((CheckBox) v).isChecked());
                onSelectionChanged();
            }
        });
        return convertView;
    }

    /** A check box was tapped. */
    protected void onSelectionChanged() {
    }
}
