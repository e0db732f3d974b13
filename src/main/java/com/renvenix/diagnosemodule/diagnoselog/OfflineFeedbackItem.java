/*
 * Read-only view over one parsed feedback record; each getter reads a key with optString or
 * optLong, so a missing key gives an empty string or 0 rather than an exception.
 */
package com.renvenix.diagnosemodule.diagnoselog;

import org.json.JSONObject;

/**
 * A diagnosis log kept for feedback while offline: its zip file and what the user said of it.
 */
public class OfflineFeedbackItem {
	private final JSONObject json;

	/**
	 * Package-private, so only classes of this package build items; the manager does so from each
	 * record it parsed.
	 */
	OfflineFeedbackItem(JSONObject json) {
		this.json = json;
	}

	/**
	 * Returns the same JSONObject, so changes to it show in every getter.
	 */
	JSONObject toJson() {
		return json;
	}

	public String getDeviceSN() {
		return json.optString("deviceSN");
	}

	public String getZipFilename() {
		return json.optString("zipFilename");
	}

	public String getVehicleType() {
		return json.optString("vehicleType");
	}

	public long getCreateDate() {
		return json.optLong("createDate");
	}

	public String getModel() {
		return json.optString("model");
	}

	public String getYear() {
		return json.optString("year");
	}

	public String getVin() {
		return json.optString("vin");
	}

	public String getRemark() {
		return json.optString("remark");
	}

	public String getLogType() {
		return json.optString("logType");
	}

	public String getLang() {
		return json.optString("lang");
	}

	public String getSubLogType() {
		return json.optString("subLogType");
	}

	public String getDiagnoseLogFullFilePath() {
		return json.optString("diagnoseLogFullFilePath");
	}
}
