package com.renvenix.x431pro.activity.upgrade.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one software row of UpgradeListAdapter, looked up once per inflated row and kept in its
 * tag. softInfoArea holds the release note (softUpgradeInfo) under the row.
 */
public final class UpgradeViewHolder {
	final UpgradeListAdapter adapter;
	public CheckBox checkBox;
	public TextView carName;
	public TextView curVersion;
	public CheckBox upgradeVersion;
	public TextView fileSize;
	public RelativeLayout fileSizeBg;
	public LinearLayout softInfoArea;
	public TextView softUpgradeInfo;
	public Button upgradeIntro;
	public Button softIntro;
	public Button testCarModel;
	public Button warning;
	public LinearLayout part1;
	public RelativeLayout part2;
	public ImageView upgradeArrow;
	public RelativeLayout upgradeMore;

	UpgradeViewHolder(UpgradeListAdapter adapter) {
		this.adapter = adapter;
	}
}
