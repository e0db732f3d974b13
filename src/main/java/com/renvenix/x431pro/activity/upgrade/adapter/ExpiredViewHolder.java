/*
 * Caches the child views of one expired group row. ExpiredListAdapter.getGroupView fills it once
 * per inflated row, stores it as the view's tag and reads it back on every rebind.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ExpiredViewHolder {
	CheckBox checkBox;
	TextView carName;
	TextView curVersion;
	CheckBox upgradeVersion;
	TextView fileSize;
	RelativeLayout expiredItem;
	ImageView expiredImage;
	LinearLayout part1;
	RelativeLayout part2;
	Button upgradeIntro;
	Button softIntro;
	Button testCarModel;
	Button warning;
	LinearLayout softInfoArea;
	RelativeLayout linExpand;
	ImageView divisionExpand;
	RelativeLayout upgradeMore;
}
