package com.renvenix.x431pro.activity.data.fragment;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListener;

final class RemoteReportRefreshListener implements PullToRefreshListener<ListView> {
    final RemoteReportFragment fragment;

    RemoteReportRefreshListener(RemoteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // prepareRefresh runs before request 101 is issued; keep this order.
        RemoteReportFragment.prepareRefresh(fragment);
        fragment.request(101);
    }
}
