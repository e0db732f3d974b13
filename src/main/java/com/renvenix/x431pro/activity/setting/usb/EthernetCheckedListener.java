/*
 * Passes every check change of its radio, button and new state included, to
 * DPUUSBLinkModeSettings.onUsbModeCheckedChanged along with the settings object given at
 * construction.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.widget.CompoundButton;

/**
 * Check listener of the ethernet mode radio.
 */
final class EthernetCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DPUUSBLinkModeSettings settings;

	EthernetCheckedListener(DPUUSBLinkModeSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DPUUSBLinkModeSettings.onUsbModeCheckedChanged(settings, buttonView, isChecked);
	}
}
