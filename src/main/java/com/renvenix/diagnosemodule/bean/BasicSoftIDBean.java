/*
 * Serializable holder of one software ID string, which starts as an empty string rather than null.
 */
package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

public class BasicSoftIDBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String softID = "";

	public String getSoftID() {
		return softID;
	}

	public void setSoftID(String softID) {
		this.softID = softID;
	}
}
