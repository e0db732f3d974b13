/*
 * Connects WalletPointDetailFragment's pull-to-refresh list to loadPointDetails, the same loader a
 * month change calls after resetting the page to 1.
 */
package com.renvenix.x431pro.activity.wallet;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.OnRefreshListener;

final class WalletPointRefreshListener implements OnRefreshListener<ListView> {
	final WalletPointDetailFragment fragment;

	WalletPointRefreshListener(WalletPointDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullUpToRefresh() {
		// Pulling up reloads the point details; pulling down does nothing.
		fragment.loadPointDetails();
	}

	@Override
	public final void onPullDownToRefresh() {
	}
}
