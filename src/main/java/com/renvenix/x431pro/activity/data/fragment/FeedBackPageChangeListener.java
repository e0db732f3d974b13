package com.renvenix.x431pro.activity.data.fragment;

import android.support.v4.view.cx;

final class FeedBackPageChangeListener implements cx {
    final FeedBackFragmentManage manager;

    FeedBackPageChangeListener(FeedBackFragmentManage manager) {
        this.manager = manager;
    }

    @Override
    public final void b(int state) {
    }

    @Override
    public final void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Passes the position to selectTab; the other two callbacks do nothing.
     */
    @Override
    public final void a(int position) {
        manager.selectTab(position);
    }
}
