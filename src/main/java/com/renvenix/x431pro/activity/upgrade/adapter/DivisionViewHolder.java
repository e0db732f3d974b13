package com.renvenix.x431pro.activity.upgrade.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Views of one division (sub-package) row under a software group, kept in the row's tag.
 */
final class DivisionViewHolder {
	CheckBox checkBox;
	TextView carName;
	TextView curVersion;
	TextView upgradeVersion;
	Button softDes;
}
