package com.renvenix.physics.utils;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.physics.DeviceSettings;
import com.renvenix.physics.LinkType;

public class DeviceUtils {

	/** Whether the interface of this serial number was last reached through a serial port. */
	public static boolean isSerialPortDevice(Context context, String serialNo) {
		return DeviceSettings.getInstance().getLinkType(serialNo) == LinkType.SERIAL_PORT;
	}

	/** Whether packed software can be installed for this serial (pref "pack_soft_<serial>"). */
	public static boolean isPackSoftSupported(Context context, String serialNo) {
		return serialNo != null && serialNo.length() > 0
				&& PreferenceHelper.getInstance(context).getBoolean("pack_soft_" + serialNo, false);
	}
}
