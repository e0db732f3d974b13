package com.renvenix.physics.listener;

/** Hears the serial number and Bluetooth address of the vehicle interface to use. */
public interface DeviceInfoCallback {
	void onDeviceInfo(String serialNo, String address);
}
