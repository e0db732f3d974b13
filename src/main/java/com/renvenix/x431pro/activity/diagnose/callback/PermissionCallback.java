package com.renvenix.x431pro.activity.diagnose.callback;

/**
 * Told when the camera may be used for a VIN scan.
 */
public interface PermissionCallback {
    void onVinScanPermitted();
}
