/*
 * A click on the token-expiry dialog's confirm button posts code 6 to the fragment's handler; in
 * UpgradeStatusHandler that code clears the lists and opens the login dialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;
import android.view.View;

//Token过期提示按钮点击响应事件
final class ReloginClickListener implements View.OnClickListener {
	final UpgradeStatusHandler handler;

    ReloginClickListener(final UpgradeStatusHandler statusHandler) {
		super();
		this.handler = statusHandler;
	}

	@Override
    public final void onClick(final View v) {
        final Message sourceMessage = this.handler.fragment.handler.obtainMessage(6, 0, 0);
        this.handler.fragment.handler.sendMessage(sourceMessage);
    }
}
