/*
 * Turns a list of point detail records into rows of time, description and amount. Each row's views
 * are looked up once and kept in a holder stored as the row's tag, so recycled rows only refill
 * their text.
 */
package com.renvenix.x431pro.activity.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.wallet.model.PointDetail;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.Date;
import java.util.List;

/**
 * @Package: com.renvenix.x431pro.activity.wallet.adapter
 */
public final class PointDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PointDetail> details;

    public PointDetailAdapter(Context context, List<PointDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public final int getCount() {
        // A null list yields zero rows.
        return details == null ? 0 : details.size();
    }

    @Override
    public final Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        PointDetailViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_detail, null);
            holder = new PointDetailViewHolder(this);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.desView = (TextView) convertView.findViewById(R.id.tv_des);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);

            convertView.setTag(holder);
        } else {
            holder = (PointDetailViewHolder) convertView.getTag();
        }

        PointDetail detail = details.get(i);

        // createtime is read as seconds since the epoch and scaled to milliseconds before
        // formatting, so 1600000000 becomes 1600000000000; a null or non-numeric value throws
        // NumberFormatException out of getView.
        holder.timeView.setText(ThemeUtils.formatTime(Long.parseLong(detail.getCreatetime()) * 1000, "yyyy-MM-dd HH:mm:ss"));
        // Logs the raw createtime beside the current clock time in milliseconds under the msp tag.
        Logger.info("msp", "createTime: " + detail
                .getCreatetime() + "  " + new Date().getTime());
        holder.desView.setText(detail.getDesc());
        // The amount is prefixed with a plus sign, so an amount of 5 shows as +5.
        holder.valueView.setText("+" + detail.getAmount());

        return convertView;
    }
}
