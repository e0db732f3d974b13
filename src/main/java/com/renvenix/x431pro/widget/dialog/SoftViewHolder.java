/*
 * Holds one grid row's name and check views, so getView skips repeated lookups.
 */
package com.renvenix.x431pro.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class SoftViewHolder {
	 
	final SoftListAdapter adapter; 
	SoftViewHolder(SoftListAdapter softlistadapter) {
		adapter = softlistadapter;
	}
 
	TextView nameView;
	ImageView checkView;
	
}
