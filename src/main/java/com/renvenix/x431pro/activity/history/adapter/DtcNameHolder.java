/*
 * Caches the name and status text views of one actuation test row.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.widget.TextView;

public final class DtcNameHolder {
	public DtcNameHolder(DtcNameAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameText;
	public TextView statusText;
	final DtcNameAdapter adapter;

}
