/*
 * Redraws its DateExpandableAdapter on every message received, so setDates can post the refresh to
 * run on the handler's looper thread.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.os.Handler;
import android.os.Message;

final class DateRefreshHandler extends Handler {
	final DateExpandableAdapter adapter;

	DateRefreshHandler(DateExpandableAdapter dateexpandableadapter) {
		adapter = dateexpandableadapter;
	}

	@Override
	public void handleMessage(Message message) {
		adapter.notifyDataSetChanged();
		super.handleMessage(message);
	}
}
