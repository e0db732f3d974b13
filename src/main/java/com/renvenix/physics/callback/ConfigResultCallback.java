package com.renvenix.physics.callback;

/** Results of the vehicle interface's configuration commands; 0 = success. */
public interface ConfigResultCallback {
	void reportResult(int errorCode, int targetUsbWorkMode);

	void reportGetResult(int errorCode, int usbWorkMode);
}
