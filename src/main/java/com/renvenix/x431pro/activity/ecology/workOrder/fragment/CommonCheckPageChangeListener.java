/*
 * Page-change listener for the common-check pager. All three callbacks have empty bodies, so
 * scrolling, settling or selecting a page triggers nothing in the fragment.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.support.v4.view.ViewPager;

final class CommonCheckPageChangeListener implements ViewPager.OnPageChangeListener {
    final VehicleCommonCheckFragment fragment;

    CommonCheckPageChangeListener(VehicleCommonCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
