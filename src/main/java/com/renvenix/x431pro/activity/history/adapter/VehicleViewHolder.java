/*
 * Holds the views of one diagnose-record row. DiagnoseRecordAdapter.getView fills these
 * package-private fields once when a row is inflated, stores the holder as the view's tag, and
 * reads it back for recycled rows.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数据展示具体视图
 */

public final class VehicleViewHolder {
	
	final DiagnoseRecordAdapter adapter;

	ImageView carIconView;

	TextView plateText;

	TextView vinText;

	TextView brandText;

	TextView sysInfoText;

	TextView diagnoseTimeText;

	TextView iconTitleTip;

	TextView iconBottomTip;

	TextView packageText;

	Button diagnoseButton;

	CheckBox selectCheckBox;

	LinearLayout itemBackground;
	
	FrameLayout carIconBg;

	public VehicleViewHolder(DiagnoseRecordAdapter vehicleInfoAdapter2) {
		adapter = vehicleInfoAdapter2;
	}
}
