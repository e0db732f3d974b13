/*
 * Each dismissal of the popup, by any means, sends the fragment's load-serial message.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.widget.PopupWindow;

/**
 * Re-initialises the upgrade fragment whenever the popup is dismissed.
 */
final class SerialPopupDismissListener implements PopupWindow.OnDismissListener {
    final UpgradeFragmentForPro fragment;

    SerialPopupDismissListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onDismiss() {
        // How the popup was closed is not checked, so cancelling it also triggers the reload.
        this.fragment.sendLoadSerialMessage();
    }
}
