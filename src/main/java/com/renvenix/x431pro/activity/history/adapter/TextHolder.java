/*
 * Holds one row's TextView together with an IndexAdapter reference.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.widget.TextView;

public final class TextHolder {
	public TextHolder(IndexAdapter adapter) {
		this.adapter = adapter;
	}

	final IndexAdapter adapter;
	public TextView text;

}
