/*
 * Sends the get-mode frame and passes the answer's first byte as the error code and its second as
 * the mode.
 */
package com.renvenix.physics.config;

import com.renvenix.physics.callback.ConfigResultCallback;
import com.renvenix.physics.device.DeviceConnection;

/** Reads the interface's USB work mode; reports 0 and the mode on success. */
public class GetUsbModeTask implements Runnable {
	private final ConfigCommands commands;
	private final DeviceConnection device;
	private final ConfigResultCallback callback;

	public GetUsbModeTask(ConfigCommands commands, DeviceConnection device, ConfigResultCallback callback) {
		this.commands = commands;
		this.device = device;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Without a device the answer {1} reports error 1 and mode -1.
		byte[] answer = device == null ? new byte[] { 1 } : device.transact(commands.getUsbMode());
		// A one-byte answer gives mode -1; bytes widen with their sign, so 0xFF reads as -1.
		callback.reportGetResult(answer[0], answer.length > 1 ? answer[1] : -1);
	}
}
