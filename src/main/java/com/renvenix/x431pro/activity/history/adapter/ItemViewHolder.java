/*
 * Groups one vehicle item's icon, text views and a layout in public fields, plus a final reference
 * to the VehicleInfoAdapter passed to its constructor.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数据展示具体视图
 */

public final class ItemViewHolder {
	
	final VehicleInfoAdapter adapter;

	public ImageView iconView;

	public TextView plateText;

	public TextView vinText;

	public TextView brandText;

	public TextView sysInfoText;

	public TextView dateText;

	public LinearLayout packageText;

	public ItemViewHolder(VehicleInfoAdapter vehicleInfoAdapter) {
		adapter = vehicleInfoAdapter;
	}
}
