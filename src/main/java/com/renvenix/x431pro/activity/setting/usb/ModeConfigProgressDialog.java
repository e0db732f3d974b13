/*
 * Progress dialog that carries one configuration request: the caller's callback, a notifier for
 * the device task, and a handler that routes results back to the callback.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.renvenix.physics.callback.ConfigResultCallback;
import com.renvenix.x431pro.widget.dialog.LoadingProgressDialog;

@SuppressLint("HandlerLeak")
public final class ModeConfigProgressDialog extends LoadingProgressDialog {

	ModeConfigCallback callback;

	public ModeConfigProgressDialog(final Context context, final String text,final ModeConfigCallback callback) {

		super(context, text);
		this.callback = callback;
	}

	public final void setMessage(String message) {
		TextView msgTextView = (TextView) this.findViewById(android.R.id.message);

		if (msgTextView != null) {
			msgTextView.setText(message);
		}
	}

	/**
	 * These initializers run after the super constructor and before callback is set; the handler
	 * binds to the looper of the thread that builds the dialog.
	 */
	ConfigResultCallback notifier = new ConfigResultNotifier(this);

	Handler handler = new ModeConfigHandler(this);
}
