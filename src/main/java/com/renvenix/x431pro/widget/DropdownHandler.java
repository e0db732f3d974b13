/*
 * Closes the VinDropdownEditText popup when a message whose what is 1 arrives; other messages are
 * ignored.
 */
package com.renvenix.x431pro.widget;

import android.os.Handler;
import android.os.Message;

final class DropdownHandler extends Handler {
	final VinDropdownEditText dropdown;

	DropdownHandler(VinDropdownEditText dropdown) {
		this.dropdown = dropdown;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			dropdown.popup.dismiss();
		}
	}
}
