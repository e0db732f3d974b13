/*
 * Pages the replay list on pull gestures. Pulling up loads the next page unless the current page
 * is the last, and pulling down loads the previous page unless it is the first. Either way,
 * message 1 goes to refreshHandler after 100 ms, so the refresh ends even when no page loads.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.OnRefreshListener;

final class ReplayListScrollListener implements OnRefreshListener<ListView>{
    final ReplayListFragment fragment;
    
    private ReplayListScrollListener(ReplayListFragment fragment) {
        super();
        this.fragment=fragment;
    }


    ReplayListScrollListener(ReplayListFragment fragment, byte b) {
        this(fragment);
    }


    @Override
    public void onPullUpToRefresh() {
        if (fragment.currentPage < fragment.pageCount - 1) {
            fragment.loadPage(fragment.currentPage + 1);
        }
        fragment.refreshHandler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onPullDownToRefresh() {
        if (fragment.currentPage > 0) {
            fragment.loadPage(fragment.currentPage - 1);
        }
        fragment.refreshHandler.sendEmptyMessageDelayed(1, 100);
    }

}
