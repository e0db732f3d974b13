package com.renvenix.x431pro.utils;

/** The VIN check under the name the fittings screens use; StringUtils does the work. */
public final class VinUtils {
	private VinUtils() {
	}

	public static boolean isValidVin(String vin) {
		return StringUtils.isValidVin(vin);
	}
}
