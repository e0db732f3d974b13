package com.renvenix.common.utils;

import android.content.Context;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * Device notices.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Tells that this device's serial number is restricted from the feature. */
    public static void showTip(Context context) {
        ToastUtils.showLong(context, R.string.factory_restrict);
    }
}
