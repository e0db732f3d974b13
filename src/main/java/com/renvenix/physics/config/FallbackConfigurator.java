package com.renvenix.physics.config;

import com.renvenix.physics.utils.DebugLog;

/** Stands for a configuration that the link cannot carry (only a serial port carries it). */
public class FallbackConfigurator {

	public FallbackConfigurator() {
		DebugLog.d("FallbackConfigurator", "USB work mode is configured over a serial-port link only");
	}
}
