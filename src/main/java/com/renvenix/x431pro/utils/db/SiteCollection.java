package com.renvenix.x431pro.utils.db;

/**
 * A favourite repair-information site of a serial number (table SITE_COLLECTION).
 */
public class SiteCollection {
	public Long id;
	public String serialNo;
	public String siteName;
	public String siteURL;
	public String pictureURL;
	public boolean hasPicture;
	public boolean isDefault;
}
