/*
 * A tip dialog whose only added behaviour is storing its checkbox 1 in the "expired_remind"
 * preference, reached through the status handler's fragment context.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.widget.dialog.TipDialog;

//到期提醒对话框
final class FreeUpgradeExpiryDialog extends TipDialog {
	/**
	 * Kept only to reach the fragment's context when the preference is written; it must be
	 * non-null once the checkbox changes.
	 */
	final UpgradeStatusHandler handler;

    FreeUpgradeExpiryDialog(final UpgradeStatusHandler statusHandler, final Context context, final String txt,
                         final String content) {
        super(context, txt, content, (byte) 0);
        this.handler = statusHandler;
    }

    @Override
    public final void onTipChecked(final int which, final boolean checked) {
        // Only checkbox 1 is handled. Its state is written to "expired_remind", the same flag
        // message 4 sets.
        if (1 == which) {
            PreferenceHelper.getInstance(this.handler.fragment.mContext).put("expired_remind", checked);
        }
    }
}
