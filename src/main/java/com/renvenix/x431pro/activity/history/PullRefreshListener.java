/*
 * Pull-to-refresh handler for the cloud report list. Pulling up asks for more through request
 * 20740 until the page limit is reached, and pulling down starts the list again.
 */
package com.renvenix.x431pro.activity.history;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.OnRefreshListener;

final class PullRefreshListener implements OnRefreshListener<ListView> {
    final HistoryRecordsBase outer;
    PullRefreshListener(HistoryRecordsBase outer) {
        this.outer = outer;
    }

    @Override
    public final void onPullUpToRefresh() {
        // 6 records per page; on the last page only close the refresh header
        if (outer.page == outer.cloudReports.size() / 6) {
            new Thread(new DelayedRefreshTask(this)).start();
        } else {
            outer.request(20740, true);
        }
    }

    @Override
    public final void onPullDownToRefresh() {
        // With no ait serial items, request 20743 is sent; otherwise the loaded reports are
        // cleared before request 20742.
        if (outer.aitSerialItems.size() == 0) {
            outer.request(20743, true);
        } else {
            outer.cloudReports.clear();
            outer.request(20742, true);
        }
    }
}
