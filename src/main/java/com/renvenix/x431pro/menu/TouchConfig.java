/*
 * Holds per-gesture touch state, namely the down and last positions and a velocity tracker,
 * alongside thresholds read once at construction. The enable and cache distances come from
 * dimension resources in pixels, truncated to whole values. The screen width is the first element
 * of DisplayUtils.getScreenSize.
 */
package com.renvenix.x431pro.menu;

import android.view.VelocityTracker;

import com.renvenix.golo3.util.DisplayUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

public final class TouchConfig {
    /**
     * 触摸生效距离
     */
    public final int touchEnableDistance;

    private final int touchHoldTime = 100;

    private final int tapTimeout = 1000;

    /**
     * 触点按下的坐标
     */
    public float downX;

    public float downY;

    public float lastX;

    public float lastY;

    /**
     * 速度捕捉器
     */
    public VelocityTracker velocityTracker;

    /**
     * 触摸缓存距离
     */
    public int cacheDistance;

    /**
     * 屏幕宽度
     */
    public int screenWidth = DisplayUtils.getScreenSize()[0];

    public TouchConfig() {
        touchEnableDistance = (int) GDApplication.getContext().getResources()
                .getDimension(R.dimen.touch_enable_distance);
        cacheDistance = (int) GDApplication.getContext().getResources()
                .getDimension(R.dimen.touch_enable_cache_distance);
    }
}
