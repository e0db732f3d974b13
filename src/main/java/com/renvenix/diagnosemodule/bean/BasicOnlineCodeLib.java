package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

/**
 * A fault code id (8 hex digits) to look up in the online code library.
 */
public class BasicOnlineCodeLib implements Serializable {
	private static final long serialVersionUID = 1L;

	private String codeID = "";

	public String getCodeID() {
		return codeID;
	}

	public void setCodeID(String codeID) {
		this.codeID = codeID;
	}
}
