/*
 * Maps pull gestures on the fragment's list to paging. Pulling up shows the next page and pulling
 * down shows the previous one, each within 0 to pageCount - 1. Long clicks return false, so they
 * are not consumed.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.OnRefreshListener;

/**
 * The listener for handle paging
 */
final class TextListPagingListener implements AdapterView.OnItemLongClickListener, OnRefreshListener<ListView> {
    final TextListFragment fragment;

    private TextListPagingListener(TextListFragment textListFragment) {
        this.fragment = textListFragment;
    }

    /* synthetic */ TextListPagingListener(TextListFragment textListFragment, byte b) {
        this(textListFragment);
    }

    @Override // com.renvenix.x431pro.widget.pulltorefresh.OnRefreshListener
    public final void onPullUpToRefresh() {
        // A next page exists only while currentPage is below pageCount - 1. With pageCount 5, page
        // 4 is the last, and pulling up from it does nothing.
        if (this.fragment.currentPage < this.fragment.pageCount - 1) {
            this.fragment.showPage(this.fragment.currentPage + 1);
            // While a data stream is being recorded, or for data type "800", message 1 is posted
            // to focusHandler 100 ms after the page changes.
            if (this.fragment.diagnoseCallback.getDiagnoseService().isDatastreamRecord() || this.fragment.dataType.equals("800")) {
                this.fragment.focusHandler.sendEmptyMessageDelayed(1, 100);
            }
        }
    }

    @Override // com.renvenix.x431pro.widget.pulltorefresh.OnRefreshListener
    public final void onPullDownToRefresh() {
        if (this.fragment.currentPage > 0) {
            this.fragment.showPage(this.fragment.currentPage - 1);
            if (this.fragment.diagnoseCallback.getDiagnoseService().isDatastreamRecord() || this.fragment.dataType.equals("800")) {
                this.fragment.focusHandler.sendEmptyMessageDelayed(1, 100);
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        return false;
    }
}
