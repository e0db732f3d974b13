/*
 * Reports download and install outcomes to its fragment's handler, only while the fragment is
 * attached. A failed download or a failed install posts 8704, and a successful install posts 8705.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;

/**
 * The listener for download soft.
 */
final class VehiclesInfoUpgradeListener extends DownloadCallback {
    final VehiclesInfoFragment fragment;

    VehiclesInfoUpgradeListener(VehiclesInfoFragment vehiclesInfoFragment) {
        this.fragment = vehiclesInfoFragment;
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onStart() {
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onDownloadFinished(String packageId, int resultCode) {
        // A successful download posts nothing. The fragment learns of success only through
        // onInstallFinished.
        if (this.fragment.isAdded() && resultCode != 0) {
            this.fragment.handler.sendEmptyMessage(8704);
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onInstallFinished(String packageId, int resultCode) {
        if (this.fragment.isAdded()) {
            // Only resultCode 0 counts as success. Any other value, such as -1 or 3, posts 8704.
            if (resultCode == 0) {
                this.fragment.handler.sendEmptyMessage(8705);
            } else {
                this.fragment.handler.sendEmptyMessage(8704);
            }
        }
    }
}
