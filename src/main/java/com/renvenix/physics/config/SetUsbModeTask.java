/*
 * Runs one USB work-mode change on whatever thread executes it, and hands the interface's status
 * byte to the callback together with the requested mode.
 */
package com.renvenix.physics.config;

import com.renvenix.physics.callback.ConfigResultCallback;
import com.renvenix.physics.device.DeviceConnection;

/** Sets the interface's USB work mode; reports 0 on success. */
public class SetUsbModeTask implements Runnable {
	private final ConfigCommands commands;
	private final DeviceConnection device;
	private final ConfigResultCallback callback;
	private final int usbWorkMode;

	public SetUsbModeTask(ConfigCommands commands, DeviceConnection device, ConfigResultCallback callback, int usbWorkMode) {
		this.commands = commands;
		this.device = device;
		this.callback = callback;
		this.usbWorkMode = usbWorkMode;
	}

	@Override
	public void run() {
		// With no device, nothing is sent and the callback gets status 1 for the requested mode.
		byte[] answer = device == null ? new byte[] { 1 } : device.transact(commands.setUsbMode(usbWorkMode));
		callback.reportResult(answer[0], usbWorkMode);
	}
}
