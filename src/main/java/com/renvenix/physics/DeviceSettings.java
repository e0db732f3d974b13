package com.renvenix.physics;

import java.util.Map;

/**
 * The settings of each vehicle interface, by serial number ("<serial>.usb_work_mode" ...).
 */
public class DeviceSettings {
	private static DeviceSettings instance;

	public final Map<String, String> store = SettingsStore.getInstance().preferences;

	public static synchronized DeviceSettings getInstance() {
		if (instance == null) {
			instance = new DeviceSettings();
		}
		return instance;
	}

	/** The USB work mode saved for a serial number; 0 when none is saved. */
	public int getUsbWorkMode(String serialNo) {
		String value = store.get(String.format("%1s.%2s", serialNo, "usb_work_mode"));
		return value == null ? 0 : SettingsStore.toInt(value);
	}

	/** The link (LinkType) the interface of this serial number was last reached through. */
	public int getLinkType(String serialNo) {
		String value = store.get(String.format("%1s.%2s", serialNo, "link_type"));
		return value == null ? LinkType.BLUETOOTH : SettingsStore.toInt(value);
	}

	public void setLinkType(String serialNo, int linkType) {
		store.put(String.format("%1s.%2s", serialNo, "link_type"), String.valueOf(linkType));
	}
}
