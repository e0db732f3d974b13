/*
 * Ends a pull-to-refresh on the replay list. For message 1, if the list is still refreshing, it
 * completes the refresh, focuses the list, scrolls to row 0 and refreshes the adapter; other cases
 * are ignored.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.os.Handler;
import android.os.Message;

final class ReplayListHandler extends Handler{
	
	ReplayListHandler(ReplayListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final ReplayListFragment fragment;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (fragment.refreshListView.isRefreshing()) {
				fragment.refreshListView.completeRefresh();
				fragment.refreshListView.requestFocus();
				fragment.refreshListView.setSelection(0);

				fragment.replayAdapter.refresh();
			}
			break;

		default:
			break;
		}
	}
	
}
