/*
 * Forwards device configuration results to the progress dialog's handler, so they are acted on by
 * the handler's thread rather than the reporting thread. Each report sends what 0 or 1 for a set,
 * or 2 or 3 for a get, with the USB work mode in arg1.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.os.Message;

import com.renvenix.physics.callback.ConfigResultCallback;

final class ConfigResultNotifier implements ConfigResultCallback {
	final ModeConfigProgressDialog dialog;

	ConfigResultNotifier(final ModeConfigProgressDialog notifier) {
		super();
		dialog = notifier;
	}

	@Override
	public final void reportResult(int errorCode, int targetUsbWorkMode) {
		// The one-second pause blocks the calling thread; an interrupt only prints the trace and
		// the message is still sent.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Only a zero code counts as success; any other value, negatives included, sends the
		// failure code.
		switch (errorCode) {
		case 0x00000000: {

			Message msg = dialog.handler.obtainMessage(0, targetUsbWorkMode,
					0);

			dialog.handler.sendMessage(msg);

			break;
		}
		default:
			Message msg = dialog.handler.obtainMessage(1, targetUsbWorkMode,
					0);

			dialog.handler.sendMessage(msg);
		}
	}

	@Override
	public final void reportGetResult(int val, int dataValue) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		switch (val) {
		case 0x00000000: {
			Message msg = dialog.handler.obtainMessage(2, dataValue,
					0);

			dialog.handler.sendMessage(msg);
			break;
		}
		default: {
			Message msg = dialog.handler.obtainMessage(3, dataValue,
					0);

			dialog.handler.sendMessage(msg);
			break;
		}
		}
	}
}
