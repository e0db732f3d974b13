/*
 * Shows golo users as a pickable list, one plain TextView row per user, labelled with the nickname
 * when it is not empty and otherwise the user name. The adapter reads the given list in place, so
 * its count and rows follow that list. Each row gets a click listener built from this adapter and
 * the row's user, which is how a click reaches userSelectListener.
 */
package com.renvenix.x431pro.activity.golo.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.module.golo.model.GoloUser;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.List;

/**
 * A list of golo users to pick from: one row per user, by nickname or else user name; a click
 * goes to userSelectListener.
 */
public class UserSelectAdapter extends BaseAdapter {
    private final Context context;
    private final List<GoloUser> users;
    public UserSelectListener userSelectListener;

    public UserSelectAdapter(Context context, List<GoloUser> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced with a
        // new row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        GoloUser user = users.get(position);
        row.setText(ThemeUtils.isNotEmpty(user.getNick_name()) ? user.getNick_name() : user.getUser_name());
        row.setPadding(16, 16, 16, 16);
        // The listener is made anew on every bind, so a recycled row never keeps its previous
        // user.
        row.setOnClickListener(new UserClickListener(this, user));
        return row;
    }
}
