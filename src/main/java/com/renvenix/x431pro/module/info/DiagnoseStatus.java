package com.renvenix.x431pro.module.info;

import java.io.Serializable;

/**
 * The state of the current diagnosis: 0 none started yet, 1 the engine runs a package (screens
 * take presses, a remote session sends its config); the interface, the vehicle software
 * and what the diagnosis has shown so far.
 */
public class DiagnoseStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private int diagnoseStatue;
	private String appVersion = "";
	private String serialNum = "";
	private String softPackageid = "";
	private String carSoftName = "";
	private String softVersion = "";
	private boolean faultCode;
	private boolean datastreamRecord;

	public int getDiagnoseStatue() {
		return diagnoseStatue;
	}

	public void setDiagnoseStatue(int diagnoseStatue) {
		this.diagnoseStatue = diagnoseStatue;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getSoftPackageid() {
		return softPackageid;
	}

	public void setSoftPackageid(String softPackageid) {
		this.softPackageid = softPackageid;
	}

	public String getCarSoftName() {
		return carSoftName;
	}

	public void setCarSoftName(String carSoftName) {
		this.carSoftName = carSoftName;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	/** Whether a fault-code (system status) screen is showing. */
	public boolean isFaultCode() {
		return faultCode;
	}

	public void setFaultCode(boolean faultCode) {
		this.faultCode = faultCode;
	}

	public boolean isDatastreamRecord() {
		return datastreamRecord;
	}

	public void setDatastreamRecord(boolean datastreamRecord) {
		this.datastreamRecord = datastreamRecord;
	}
}
