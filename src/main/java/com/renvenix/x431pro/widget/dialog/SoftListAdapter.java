/*
 * Grid adapter that shows each software item's display name and a check image following its
 * checked flag. The edit dialog uses one for added items and one for candidates, and the click
 * listeners toggle the flags and call notifyDataSetChanged to redraw.
 */
package com.renvenix.x431pro.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.List;

final class SoftListAdapter extends BaseAdapter {
	final SoftEditDialog dialog;

	private Context context;

	private List<UpgradeSoftItem> items;

	/**
	 * Shared across calls and reassigned in every getView, so it refers to the current row only
	 * during that call.
	 */
	private SoftViewHolder holder;

	public SoftListAdapter(SoftEditDialog softeditdialog, Context context, List items) {
		dialog = softeditdialog;
		this.context = context;
		this.items = items;
	}

	private UpgradeSoftItem getSoftItem(int position) {
		return items.get(position);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return getSoftItem(position);
	}

	public final long getItemId(int position) {
		// Ids are positions, so they change when the list is reordered.
		return position;
	}

	@SuppressLint("NewApi")
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused: a new row is inflated and tagged with its holder only when no
		// convertView is given.
		if (convertView == null) {
			holder = new SoftViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.common_soft_edit_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.common_soft_edit_name);
			holder.checkView = (ImageView) convertView.findViewById(R.id.common_soft_edit_check);
			convertView.setTag(holder);
		} else {
			holder = (SoftViewHolder) convertView.getTag();
		}
		UpgradeSoftItem item = getSoftItem(position);

		holder.nameView.setText(ThemeUtils.getSoftDisplayName(context, item.getSoftName()));

		// A checked item uses the theme's checked-box attribute; an unchecked one gets the blue or
		// gray box depending on the theme.
		if (item.isChecked()) {
			holder.checkView.setBackgroundResource(ThemeUtils.getAttrResourceId(context, R.attr.matco_check_box_checked));
		} else {
			if (GDApplication.isBlueTheme()) {
				holder.checkView.setBackgroundResource(R.drawable.check_box_blue_nomal);
			} else {
				holder.checkView.setBackgroundResource(R.drawable.checkbox_gray_normal);
			}
		}
		return convertView;
	}
}
