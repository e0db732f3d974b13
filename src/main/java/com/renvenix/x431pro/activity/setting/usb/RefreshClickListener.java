package com.renvenix.x431pro.activity.setting.usb;

import android.view.View;

/**
 * Refresh button: reconnects the device to read its USB work mode back.
 */
final class RefreshClickListener implements View.OnClickListener {
	final DPUUSBLinkModeSettings settings;

	RefreshClickListener(DPUUSBLinkModeSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		settings.changeUsbMode(v.getId());
	}
}
