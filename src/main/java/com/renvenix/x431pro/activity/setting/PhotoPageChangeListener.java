package com.renvenix.x431pro.activity.setting;

import android.support.v4.view.ViewPager;

/**
 * 页面切换事件监听
 */
final class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PhotoViewActivity activity;

    PhotoPageChangeListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Keeps currentPosition equal to the last position passed to onPageSelected.
        activity.currentPosition = position;
    }
}
