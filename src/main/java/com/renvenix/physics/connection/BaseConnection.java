package com.renvenix.physics.connection;

import android.content.Context;

import com.renvenix.physics.DeviceManager;
import com.renvenix.physics.device.DeviceConnection;

/**
 * A link to the vehicle interface of one serial number.
 */
public class BaseConnection {
	protected final Context context;
	public final int linkType;
	protected String serialNo = "";

	public BaseConnection(Context context, int linkType) {
		this.context = context;
		this.linkType = linkType;
	}

	public String getSerialNo() {
		return serialNo;
	}

	/** Opens the link to the interface of this serial number. */
	public void connectDevice(String serialNo, String address) {
		this.serialNo = serialNo;
		DeviceManager.getInstance().open(context, serialNo, linkType, false);
	}

	public boolean isConnected() {
		DeviceConnection device = DeviceManager.getInstance().currentDevice;
		return device != null && device.isOpen() && device.serialNo.equals(serialNo);
	}

	public void disconnect() {
		if (isConnected()) {
			DeviceManager.getInstance().closeConnection();
		}
	}
}
