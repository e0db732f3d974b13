/*
 * Pull-to-refresh handler for ReportPagersFragment. It calls prepareRefresh before sending request
 * 101, so the fragment's preparation is done before the new data is requested.
 */
package com.renvenix.x431pro.activity.mine;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListener;

final class ReportRefreshListener implements PullToRefreshListener<ListView> {
	final ReportPagersFragment fragment;

	ReportRefreshListener(ReportPagersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		fragment.prepareRefresh();
		fragment.request(101);
	}
}
