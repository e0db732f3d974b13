/*
 * Feeds a list of point instructions into rows showing an optional title, an optional description
 * and a picture. Rows are recycled: the first bind inflates the layout and stores a holder of its
 * views in the tag, and later binds fetch that holder and refill it.
 */
package com.renvenix.x431pro.activity.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.wallet.model.PointInstructions;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.List;

public final class PointInstructionsAdapter extends BaseAdapter {
    private Context context;
    private List<PointInstructions> instructions;

    public PointInstructionsAdapter(Context context, List<PointInstructions> instructions) {
        this.context = context;
        this.instructions = instructions;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return instructions == null ? 0 : instructions.size();
    }

    @Override
    public final Object getItem(int i) {
        // Unlike getCount, this indexes the list directly, so it expects a non-null list and a
        // position below getCount.
        return instructions.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        PointInstructionsViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_instructions, null);
            holder = new PointInstructionsViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_point_title);
            holder.desView = (TextView) convertView.findViewById(R.id.tv_point_des);
            holder.photoView = (ImageView) convertView.findViewById(R.id.photo_view);
            convertView.setTag(holder);
        } else {
            holder = (PointInstructionsViewHolder) convertView.getTag();
        }

        PointInstructions instruction = instructions.get(i);

        // Empty text hides the view with GONE; the VISIBLE branch restores a view that an earlier
        // item hid on this recycled row.
        if(!StringUtils.isEmpty(instruction.getTitle())) {
            holder.titleView.setText(instruction.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(instruction.getDes())) {
            holder.desView.setText(instruction.getDes());
            holder.desView.setVisibility(View.VISIBLE);
        } else {
            holder.desView.setVisibility(View.GONE);
        }

        // Every item must supply a valid drawable resource id, because the picture is always set
        // with no emptiness check.
        holder.photoView.setImageResource(instruction.getDrawableId());

        return convertView;
    }
}
