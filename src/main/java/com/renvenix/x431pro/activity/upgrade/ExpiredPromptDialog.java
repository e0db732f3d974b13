/*
 * Expiry tip dialog. When its tip option 1 is toggled, it stores the checked state under
 * "expired_remind" in the fragment's prefs.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.TipDialog;

final class ExpiredPromptDialog extends TipDialog {
    final UpgradeHandler handler;

    ExpiredPromptDialog(UpgradeHandler handler, Context context, String title, String message) {
        super(context, title, message, (byte) 0);
        this.handler = handler;
    }

    @Override
    public final void onTipChecked(int ck, boolean checked) {
        // Option values other than 1 are ignored.
        if (ck == 1) {
            handler.fragment.prefs.put("expired_remind", checked);
        }
    }
}
