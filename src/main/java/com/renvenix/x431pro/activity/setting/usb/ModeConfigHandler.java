/*
 * Runs ConfigResultNotifier's messages on the handler's looper thread. what 0 to 3 mean set
 * success, set failure, get success and get failure, with arg1 as the mode. Every case closes the
 * progress dialog.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.os.Handler;
import android.os.Message;

final class ModeConfigHandler extends Handler {
	final ModeConfigProgressDialog dialog;

	ModeConfigHandler(final ModeConfigProgressDialog progressDialog) {
		super();
		dialog = progressDialog;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 0: {
			if (dialog.callback != null) {
				dialog.callback.onSetSucceeded(msg.arg1);
			}

			dialog.hide();
			dialog.dismiss();

			break;
		}
		case 1: {
			if (dialog.callback != null) {
				dialog.callback.onSetFailed();
			}
			
			dialog.hide();
			dialog.dismiss();
			break;
		}
		case 2: {
			if (dialog.callback != null) {
				dialog.callback.onGetSucceeded(msg.arg1);
			}
			
			dialog.hide();
			dialog.dismiss();
			
			break;
		}
		case 3: {
			if (dialog.callback != null) {
				dialog.callback.onGetFailed();
			}
			
			dialog.hide();
			dialog.dismiss();
			
			break;
		}
		// Unknown codes go to the base handler, and the dialog is still closed.
		default:
			super.handleMessage(msg);
			dialog.hide();
			dialog.dismiss();
		}
	}
}
