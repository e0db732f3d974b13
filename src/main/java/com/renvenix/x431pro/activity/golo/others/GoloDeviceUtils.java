package com.renvenix.x431pro.activity.golo.others;

/**
 * The car icon pages' check before they wait: whether the request of this code is still under
 * way (see WaitHelper), so the page shows its loading dialog and polls until it ends.
 */
public final class GoloDeviceUtils {
    private GoloDeviceUtils() {
    }

    public static boolean isVciType(int requestCode) {
        return WaitHelper.isWaiting(requestCode);
    }
}
