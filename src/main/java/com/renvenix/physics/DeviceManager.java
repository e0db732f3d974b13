package com.renvenix.physics;

import android.content.Context;
import android.content.Intent;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.device.DeviceConnection;
import com.renvenix.physics.utils.DebugLog;

/**
 * Holds the open vehicle interface. A successful open is told with the broadcast
 * "DPUDeviceConnectSuccess" (extra isFix), a close with "DPUDeviceConnectDisconnected".
 */
public class DeviceManager {
	private static DeviceManager instance;

	public DeviceConnection currentDevice;
	/** 4 = the connection is opened to change the USB work mode */
	public int firmwareFixSubMode;

	public static synchronized DeviceManager getInstance() {
		if (instance == null) {
			instance = new DeviceManager();
		}
		return instance;
	}

	/**
	 * Opens the interface of a serial number over its saved link; returns 0 when it is open,
	 * -1 without a serial number or when it does not answer.
	 */
	public int connect(boolean isFix, Context context, String serialNo) {
		return open(context, serialNo, DeviceSettings.getInstance().getLinkType(serialNo), isFix);
	}

	public synchronized int open(Context context, String serialNo, int linkType, boolean isFix) {
		if (serialNo == null || serialNo.length() == 0) {
			return -1;
		}
		if (currentDevice != null && (!currentDevice.serialNo.equals(serialNo) || currentDevice.linkType != linkType)) {
			closeConnection();
			currentDevice = null;
		}
		if (currentDevice == null) {
			currentDevice = new DeviceConnection(serialNo, linkType);
		}
		if (!currentDevice.open()) {
			DebugLog.d("DeviceManager", "open failed " + serialNo);
			return -1;
		}
		DeviceSettings.getInstance().setLinkType(serialNo, linkType);
		DiagnoseConstants.driviceConnStatus = true;
		Intent intent = new Intent("DPUDeviceConnectSuccess");
		intent.putExtra("isFix", isFix);
		intent.putExtra("serialNo", serialNo);
		context.sendBroadcast(intent);
		return 0;
	}

	public synchronized void closeConnection() {
		if (currentDevice != null) {
			currentDevice.close();
		}
		DiagnoseConstants.driviceConnStatus = false;
	}

	/** Forgets the closed interface and the USB-mode sub mode. */
	public synchronized void resetConnection() {
		currentDevice = null;
		firmwareFixSubMode = 0;
	}
}
