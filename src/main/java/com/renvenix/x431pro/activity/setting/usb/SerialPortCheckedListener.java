/*
 * Hands each check change of its radio, with the button and its new state, to
 * DPUUSBLinkModeSettings.onUsbModeCheckedChanged for the settings instance it holds.
 */
package com.renvenix.x431pro.activity.setting.usb;

import android.widget.CompoundButton;

/**
 * Check listener of the serial port mode radio.
 */
final class SerialPortCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DPUUSBLinkModeSettings settings;

	SerialPortCheckedListener(DPUUSBLinkModeSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DPUUSBLinkModeSettings.onUsbModeCheckedChanged(settings, buttonView, isChecked);
	}
}
