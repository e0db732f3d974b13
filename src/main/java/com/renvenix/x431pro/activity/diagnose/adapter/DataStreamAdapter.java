/*
 * Each row is a bare CheckBox, made in code or reused from convertView, and its tick is redrawn
 * from ids. Its click listener updates ids and then notifies DrawerManager's host with the
 * position and the new state. ids is created on the first click, so null means nothing is ticked.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.view.DrawerManager;

import java.util.ArrayList;

/**
 * The data stream names of the drawer, each with a tick; ids are the positions ticked. A tick is
 * refused once maxChoiceCount are ticked; every change goes to the drawer's items host.
 */
public final class DataStreamAdapter extends BaseAdapter {
    private final Context context;
    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<Integer> ids;
    public boolean overLimit;
    /**
     * A tick is accepted only while ids holds fewer positions than this value.
     */
    public int maxChoiceCount = 4;

    public DataStreamAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a CheckBox is dropped and a new CheckBox is built.
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        box.setText(names.get(position));
        box.setChecked(ids != null && ids.contains(position));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = ((CheckBox) v).isChecked();
                if (ids == null) {
                    ids = new ArrayList<Integer>();
                }
                // With maxChoiceCount 4 and four boxes ticked, a fifth click is undone: the box
                // unchecks again, a toast names 4, and neither ids nor the host changes.
                if (selected && ids.size() >= maxChoiceCount) {
                    ((CheckBox) v).setChecked(false);
                    ToastUtils.show(context, context.getString(R.string.graph_over_limit_with_number, maxChoiceCount));
                    return;
                }
                if (selected) {
                    ids.add(position);
                } else {
                    // The Integer cast selects remove(Object), which removes the value rather than
                    // an index. For example, ids [5, 2] with 2 unticked leaves [5].
                    ids.remove((Integer) position);
                }
                if (DrawerManager.getInstance().drawerItemsHost != null) {
                    DrawerManager.getInstance().drawerItemsHost.onItemSelected(position, selected);
                }
            }
        });
        return box;
    }
}
