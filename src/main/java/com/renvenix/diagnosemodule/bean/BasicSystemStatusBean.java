/*
 * Serializable record of one scanned system, its place in the scan and its fault codes.
 * DiagnoseProcessInfoUtil keeps these by system name for the report, replacing an older entry of
 * the same name.
 */
package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One system of a system scan: its name, its place in the scan and its fault codes.
 * isNew 255 means the system is not recorded.
 */
public class BasicSystemStatusBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String systemID = "";
	private String systemName = "";
	private String systemType = "";
	/**
	 * currentNum and totleCount give the system's position in the scan, for example 3 of 12;
	 * nothing here checks that currentNum stays within totleCount.
	 */
	private int currentNum;
	private int totleCount;
	private int isNew;
	/**
	 * The getter returns this live list, so callers that add to it change the bean; the setter
	 * replaces it outright and may set null, which the getter then returns.
	 */
	private ArrayList<BasicFaultCodeBean> systemFaultCodeBean = new ArrayList<BasicFaultCodeBean>();

	public String getSystemID() {
		return systemID;
	}

	public void setSystemID(String systemID) {
		this.systemID = systemID;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public int getCurrentNum() {
		return currentNum;
	}

	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
	}

	public int getTotleCount() {
		return totleCount;
	}

	public void setTotleCount(int totleCount) {
		this.totleCount = totleCount;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public ArrayList<BasicFaultCodeBean> getSystemFaultCodeBean() {
		return systemFaultCodeBean;
	}

	public void setSystemFaultCodeBean(ArrayList<BasicFaultCodeBean> systemFaultCodeBean) {
		this.systemFaultCodeBean = systemFaultCodeBean;
	}
}
