/*
 * Forwards each check change of its radio, with the button and new state, to
 * DPUUSBLinkModeSettings.onUsbModeCheckedChanged for the settings it was built with.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.widget.CompoundButton;

/**
 * Check listener of the bulk mode radio.
 */
final class BulkCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DPUUSBLinkModeSettings settings;

	BulkCheckedListener(DPUUSBLinkModeSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DPUUSBLinkModeSettings.onUsbModeCheckedChanged(settings, buttonView, isChecked);
	}
}
