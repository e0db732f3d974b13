package com.renvenix.physics.config;

import com.renvenix.physics.callback.ConfigResultCallback;
import com.renvenix.physics.device.DeviceConnection;

/** An interface to configure, over which link, and who hears the result. */
public class DeviceConfigurator {
	public final DeviceConnection device;
	public final ConfigResultCallback callback;
	public final int linkType;

	public DeviceConfigurator(DeviceConnection device, ConfigResultCallback callback, int linkType) {
		this.device = device;
		this.callback = callback;
		this.linkType = linkType;
	}
}
