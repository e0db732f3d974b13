/*
 * Serializable holder for a serial number, a password and begin and end time strings, all public
 * and set through the constructor; toString prints every field.
 */
package com.renvenix.x431pro.activity.info;

import java.io.Serializable;

/**
 * 用户信息
 */
public final class CyUserInfo implements Serializable {

	public String beginTime;
	public String endTime;
	public String sn;
	public String password;

	public CyUserInfo(String sn, String password, String beginTime, String endTime) {
		super();
		this.sn = sn;
		this.password = password;

		this.beginTime = beginTime;

		this.endTime = endTime;
	}

	@Override
	public final String toString() {
		return "CyUserInfo{" + "sn='" + sn + '\'' + ", password='" + password + '\'' + ", beginTime='" + beginTime + '\'' + ", endTime='" + endTime + '\'' + '}';
	}
}
