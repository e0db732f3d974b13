/*
 * Keeps the manager's tabs in step with a ViewPager: only page selection acts, passing the new
 * position to selectTab, while the scroll and scroll-state callbacks stay empty.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.support.v4.view.ViewPager;

final class FeedBackPageChangeListener implements ViewPager.OnPageChangeListener {
    final FeedBackFragmentManage manager;

    FeedBackPageChangeListener(FeedBackFragmentManage manager) {
        this.manager = manager;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        manager.selectTab(position);
    }
}
