/*
 * Gives ListView adapters view-holder recycling. getView asks the subclass for a new holder only
 * when no old row is offered, keeps that holder as the row's tag, and has the subclass bind every
 * row it returns. getCount treats a null item list as empty.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter that recycles rows through view holders: a subclass makes a row's holder
 * (onCreateViewHolder) and fills it (onBindViewHolder).
 */
public abstract class BaseRecyclerAdapter extends BaseAdapter {
    /**
     * Public so subclasses can reach resources while binding, as stateText does.
     */
    public final Context context;
    private final LayoutInflater inflater;
    private List items;

    public BaseRecyclerAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(BaseViewHolder holder, int position);

    public List getItems() {
        return items;
    }

    protected final View inflate(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, which is 0 for a null list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            // For a new row the subclass inflates the view, and the holder rides on the view's tag
            // so a later recycle finds it.
            holder = onCreateViewHolder(parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored when it was made above, since this method
            // makes every row.
            holder = (BaseViewHolder) convertView.getTag();
        }
        // Runs on every call, so onBindViewHolder must reset each view it touches or a reused row
        // keeps the last item's state.
        onBindViewHolder(holder, position);
        return convertView;
    }
}
