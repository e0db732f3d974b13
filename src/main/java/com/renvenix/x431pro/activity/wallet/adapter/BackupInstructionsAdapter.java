/*
 * Adapts a list of point instructions into rows showing a title, a description and a picture, and
 * adds a backup button only to the final row. Rows are recycled through a view holder kept in each
 * row's tag. The button's clicks reach whichever fragment the owner assigns to the public fragment
 * field.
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
import com.renvenix.x431pro.activity.wallet.WalletBackupInstructionsFragment;
import com.renvenix.x431pro.module.wallet.model.PointInstructions;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.List;

public final class BackupInstructionsAdapter extends BaseAdapter {

    /**
     * The owner sets this after construction; while it is null, backup button clicks are ignored.
     */
    public WalletBackupInstructionsFragment fragment;
    private Context context;
    private List<PointInstructions> instructions;

    public BackupInstructionsAdapter(Context context, List<PointInstructions> instructions) {
        this.context = context;
        this.instructions = instructions;
    }

    @Override
    public final int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return instructions == null ? 0 : instructions.size();
    }

    @Override
    public final Object getItem(int i) {
        return instructions.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup parent) {
        BackupInstructionsViewHolder holder = null;

        // Only a fresh row is inflated and has its child views looked up; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallet_backup_instructions, null);
            holder = new BackupInstructionsViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_point_title);
            holder.desView = (TextView) convertView.findViewById(R.id.tv_point_des);
            holder.photoView = (ImageView) convertView.findViewById(R.id.photo_view);
            holder.backupButton = (TextView) convertView.findViewById(R.id.tv_backup);
            convertView.setTag(holder);
        } else {
            holder = (BackupInstructionsViewHolder) convertView.getTag();
        }

        PointInstructions instruction = instructions.get(i);

        // An empty title or description hides its view with GONE so the row closes up; setting
        // VISIBLE again matters because a recycled row may have been hidden earlier.
        if (!StringUtils.isEmpty(instruction.getTitle())) {
            holder.titleView.setText(instruction.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(instruction.getDes())) {
            holder.desView.setText(instruction.getDes());
            holder.desView.setVisibility(View.VISIBLE);
        } else {
            holder.desView.setVisibility(View.GONE);
        }

        holder.photoView.setImageResource(instruction.getDrawableId());

        // For a list of 3 items only position 2 shows the button; every other row hides it,
        // including a recycled row that was last before.
        if(i == instructions.size() - 1) {
            holder.backupButton.setVisibility(View.VISIBLE);
            holder.backupButton.setOnClickListener(new BackupButtonClickListener(this));
        } else {
            holder.backupButton.setVisibility(View.GONE);
        }

        return convertView;
    }
}
