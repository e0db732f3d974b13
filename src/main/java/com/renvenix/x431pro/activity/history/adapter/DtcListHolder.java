/*
 * Caches the four text views of a fault code row so a recycled row can be rebound without lookups.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.widget.TextView;

public final class DtcListHolder {
	public DtcListHolder(DtcListAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameText;
	public TextView statusText;
	public TextView systemText;
	public TextView descriptionText;
	final DtcListAdapter adapter;

}
