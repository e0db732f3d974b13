/*
 * Builds request frames: a command byte, then the mode for a set.
 */
package com.renvenix.physics.config;

import com.renvenix.physics.device.DeviceConnection;

/** The frames of the interface's configuration commands. */
public class ConfigCommands {

	public byte[] getUsbMode() {
		return new byte[] { DeviceConnection.CMD_GET_USB_MODE };
	}

	public byte[] setUsbMode(int usbWorkMode) {
		// The cast keeps only the low 8 bits; mode 260 goes out as 4.
		return new byte[] { DeviceConnection.CMD_SET_USB_MODE, (byte) usbWorkMode };
	}
}
