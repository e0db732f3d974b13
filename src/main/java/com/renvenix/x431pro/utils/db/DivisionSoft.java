package com.renvenix.x431pro.utils.db;

/**
 * An installed division package of a serial number (table DIVISION_SOFT).
 */
public class DivisionSoft {
	public Long id;
	public String serialNo;
	public String softCode;
	public String version;
	public String areaDir;
}
