package com.renvenix.x431pro.utils.db;

/** One installed version of a vehicle package of a serial number. */
public class SoftwareVersion {
	public String serialNo;
	public String softPackageId;
	public String version;
}
