package com.renvenix.base.ui;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen modes: in landscape the screens show two panes (a list beside the page, which then
 * carries no title of its own).
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean isDualPane(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
