package com.renvenix.physics.device;

/**
 * STAND-IN for the vehicle communication interface (VCI) hardware, reached in the product over
 * Bluetooth, a serial port or Wi-Fi. This simulated interface opens at once for any serial
 * number and answers the configuration commands (get/set the USB work mode) from its own state.
 * The vehicle behind it is simulated by the DiagnoseService stand-in.
 */
public class DeviceConnection {
	public static final byte CMD_GET_USB_MODE = 0x21;
	public static final byte CMD_SET_USB_MODE = 0x22;

	public final String serialNo;
	public final int linkType;
	private boolean open;
	/** The USB work mode each interface keeps across connections (1 until one is set). */
	private static final java.util.Map<String, Integer> USB_WORK_MODES = new java.util.concurrent.ConcurrentHashMap<String, Integer>();

	public DeviceConnection(String serialNo, int linkType) {
		this.serialNo = serialNo;
		this.linkType = linkType;
	}

	public synchronized boolean open() {
		open = true;
		return true;
	}

	public synchronized void close() {
		open = false;
	}

	public synchronized boolean isOpen() {
		return open;
	}

	/**
	 * Sends a command frame {command, data...} and returns the answer {status, data...}:
	 * status 0 = done, 1 = refused (interface closed or unknown command).
	 */
	public synchronized byte[] transact(byte[] request) {
		if (!open || request == null || request.length == 0) {
			return new byte[] { 1 };
		}
		switch (request[0]) {
		case CMD_GET_USB_MODE:
			Integer mode = USB_WORK_MODES.get(serialNo);
			return new byte[] { 0, (byte) (mode == null ? 1 : mode) };
		case CMD_SET_USB_MODE:
			if (request.length < 2) {
				return new byte[] { 1 };
			}
			USB_WORK_MODES.put(serialNo, (int) request[1]);
			return new byte[] { 0, request[1] };
		default:
			return new byte[] { 1 };
		}
	}
}
