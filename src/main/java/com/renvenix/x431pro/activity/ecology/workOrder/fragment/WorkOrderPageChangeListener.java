/*
 * Page-change listener for the work-order pager. Selecting a page records it as the fragment's
 * currentTab and then loads that tab. Scroll and state callbacks do nothing.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.support.v4.view.ViewPager;

final class WorkOrderPageChangeListener implements ViewPager.OnPageChangeListener {
    final WorkOrderListFragment fragment;

    WorkOrderPageChangeListener(WorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // currentTab is set first, so it already holds the new index when loadCurrentTab runs.
        fragment.currentTab = position;
        fragment.loadCurrentTab();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
