/*
 * Lists message items with their title and publishing time, one row per item, reusing recycled row
 * views.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.message.model.SysAppMessageDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The published messages: title and publishing time of each.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Callers may replace the list; a null list makes getCount return 0.
     */
    public List<SysAppMessageDto> items = new ArrayList<SysAppMessageDto>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
            // A new row is inflated only when no recycled view is given.
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_mymessage_item, parent, false);
        }
        // Texts are set on every bind, so a recycled row shows the current message.
        SysAppMessageDto message = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.getMessageTitle());
        ((TextView) convertView.findViewById(R.id.tv_message_time)).setText(message.getPublishTime());
        return convertView;
    }
}
