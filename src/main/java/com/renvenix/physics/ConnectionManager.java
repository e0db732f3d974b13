package com.renvenix.physics;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.physics.bluetooth.BluetoothConnection;
import com.renvenix.physics.connection.BaseConnection;
import com.renvenix.physics.listener.DeviceInfoCallback;

/**
 * Connects to the vehicle interface of the saved serial number (pref "serialNo") over its link.
 */
public class ConnectionManager {
	private static ConnectionManager instance;

	public BaseConnection connection;

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	/**
	 * Connects unless the interface is already connected (or reconnect is asked for); the
	 * callback, if any, hears the serial number and address used.
	 */
	public void connect(Context context, boolean reconnect, DeviceInfoCallback callback) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		String serialNo = prefs.getString("serialNo");
		String address = "";
		// The saved address belongs to the saved device name; it is used only for that serial.
		if (serialNo.equals(prefs.getString("bluetooth_name"))) {
			address = prefs.getString("bluetooth_address");
		}
		if (connection == null || reconnect || !serialNo.equals(connection.getSerialNo())) {
			int linkType = DeviceSettings.getInstance().getLinkType(serialNo);
			connection = linkType == LinkType.BLUETOOTH ? new BluetoothConnection(context)
					: new BaseConnection(context, linkType);
		}
		if (!connection.isConnected()) {
			connection.connectDevice(serialNo, address);
		}
		if (callback != null) {
			callback.onDeviceInfo(serialNo, address);
		}
	}

	public boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	public void disconnect() {
		if (connection != null) {
			connection.disconnect();
		}
	}
}
