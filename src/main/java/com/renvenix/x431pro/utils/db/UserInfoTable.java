package com.renvenix.x431pro.utils.db;

/**
 * A serial number of a user (table USER_INFO).
 */
public class UserInfoTable {
	public Long id;
	public String userName;
	public String serialNo;
}
