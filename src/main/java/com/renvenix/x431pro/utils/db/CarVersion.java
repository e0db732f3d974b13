package com.renvenix.x431pro.utils.db;

/**
 * One version of a vehicle package of a serial number (table CAR_VERSION).
 */
public class CarVersion {
	public Long id;
	public String serialNo;
	public String softPackageId;
	public String versionNo;
	public String languages;
	public boolean available;
}
