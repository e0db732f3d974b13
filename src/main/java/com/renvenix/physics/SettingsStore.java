package com.renvenix.physics;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings of the vehicle-interface layer: keys "<serial or ssid>.<name>" with text values,
 * kept for the run of the app.
 */
public class SettingsStore {
	private static SettingsStore instance;

	public final ConcurrentHashMap<String, String> preferences = new ConcurrentHashMap<String, String>();

	public static synchronized SettingsStore getInstance() {
		if (instance == null) {
			instance = new SettingsStore();
		}
		return instance;
	}

	/** A number in text, or -1 when there is none. */
	public static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	public void setSerialSelected(String serialNo, boolean selected) {
		preferences.put(String.format("%1s.%2s", serialNo, "selected"), String.valueOf(selected));
	}

	public boolean isSerialSelected(String serialNo) {
		return Boolean.parseBoolean(preferences.get(String.format("%1s.%2s", serialNo, "selected")));
	}
}
