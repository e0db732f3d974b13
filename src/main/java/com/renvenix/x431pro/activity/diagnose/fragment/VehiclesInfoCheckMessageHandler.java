/*
 * While the fragment is attached, shows the download tip (8449) or the download-ok tip (8450),
 * each formatted with the fragment's softId. Other codes are ignored.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;

/**
 * The handler for message.
 */
final class VehiclesInfoCheckMessageHandler extends Handler {
    final VehiclesInfoCheckFragment fragment;

    VehiclesInfoCheckMessageHandler(VehiclesInfoCheckFragment vehiclesInfoCheckFragment) {
        this.fragment = vehiclesInfoCheckFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (this.fragment.isAdded()) {
            switch (message.what) {
                case 8449:
                    // softId is read when the message is handled, not when it was sent. If softId
                    // changed in between, the newer id is shown.
                    this.fragment.showMessage(this.fragment.getString(R.string.soft_download_tip, this.fragment.softId));
                    return;
                case 8450:
                    this.fragment.showMessage(this.fragment.getString(R.string.soft_download_ok_tip, this.fragment.softId));
                    return;
                default:
                    return;
            }
        }
    }
}
