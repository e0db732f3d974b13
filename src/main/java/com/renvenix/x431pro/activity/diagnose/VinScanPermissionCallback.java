/*
 * Permission callback that starts VIN scanning on the fragment of the click listener that
 * requested camera permission.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.diagnose.callback.PermissionCallback;

/**
 * VIN扫描权限回调
 */
final class VinScanPermissionCallback implements PermissionCallback {
    private final VinScanClickListener clickListener;

    VinScanPermissionCallback(VinScanClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onVinScanPermitted() {
        clickListener.fragment.startVinScan();
    }
}
