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
        // A pull asks for the newest reports, so a page with nothing newer is told as the latest
        // data; the flag is set before request 101 is issued.
        fragment.reachedLatest = true;
        fragment.request(101);
    }
}
