/*
 * Forwards a popup window's dismissal to the fragment's onPopupDismiss and does nothing else.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.widget.PopupWindow;

/**
 * 弹窗消失事件监听
 */
final class UpgradeDismissListener implements PopupWindow.OnDismissListener {
    final UpgradeFragment fragment;

    UpgradeDismissListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.onPopupDismiss();
    }

}
