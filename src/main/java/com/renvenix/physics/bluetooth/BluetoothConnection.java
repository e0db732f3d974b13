package com.renvenix.physics.bluetooth;

import android.content.Context;

import com.renvenix.physics.LinkType;
import com.renvenix.physics.connection.BaseConnection;

/**
 * The Bluetooth link to the vehicle interface; the address is the one paired with the serial
 * number, or empty to find it by name.
 */
public class BluetoothConnection extends BaseConnection {
	private String address = "";

	public BluetoothConnection(Context context) {
		super(context, LinkType.BLUETOOTH);
	}

	public String getAddress() {
		return address;
	}

	@Override
	public void connectDevice(String serialNo, String address) {
		this.address = address == null ? "" : address;
		super.connectDevice(serialNo, this.address);
	}
}
