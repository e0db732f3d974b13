package com.renvenix.x431pro.utils.config;

/** The vehicle list areas (the area column of the car icons) that screens ask for by name. */
public final class AreaConfig {
	/** The area of the reset (service) functions. */
	public static final String resetArea = "RESET";

	private AreaConfig() {
	}
}
