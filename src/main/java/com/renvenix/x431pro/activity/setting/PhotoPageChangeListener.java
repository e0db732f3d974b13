package com.renvenix.x431pro.activity.setting;

import android.support.v4.view.db;

/**
 * 页面切换事件监听
 */
final class PhotoPageChangeListener extends db {

    final PhotoViewActivity activity;

    PhotoPageChangeListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        super.a(position);
        // Keeps currentPosition equal to the last position passed to a.
        activity.currentPosition = position;
    }
}
