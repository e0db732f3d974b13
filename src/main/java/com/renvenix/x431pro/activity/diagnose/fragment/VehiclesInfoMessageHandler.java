/*
 * Handles software result messages for its fragment while it is attached. Code 8704 shows the
 * download tip for packageId. Code 8705 marks the software installed, shows the success tip and
 * starts diagnosis.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;

/**
 * The handler for message.
 */
final class VehiclesInfoMessageHandler extends Handler {
    final VehiclesInfoFragment fragment;

    VehiclesInfoMessageHandler(VehiclesInfoFragment vehiclesInfoFragment) {
        this.fragment = vehiclesInfoFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (this.fragment.isAdded()) {
            switch (message.what) {
                case 8704:
                    this.fragment.showMessageDialog(this.fragment.getString(R.string.soft_download_tip, this.fragment.packageId));
                    return;
                case 8705:
                    // packageId is read when the message is handled, so the tip names the package
                    // that is current at that moment.
                    this.fragment.onSoftInstalled();
                    this.fragment.showMessageDialog(this.fragment.getString(R.string.soft_download_ok_tip, this.fragment.packageId));
                    this.fragment.startDiagnose();
                    return;
                default:
                    return;
            }
        }
    }
}
