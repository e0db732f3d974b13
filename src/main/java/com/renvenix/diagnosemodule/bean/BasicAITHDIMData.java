package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

/**
 * One I/M readiness item: currNo 1 DTC count, 2 MIL (16 on, 17 off), 18 voltage, 19 protocol,
 * the others monitors whose value is a status "1".."8" or "255".
 */
public class BasicAITHDIMData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String currNo = "";
	private String title = "";
	private String value = "";
	private String useValue = "";

	public String getCurrNo() {
		return currNo;
	}

	public void setCurrNo(String currNo) {
		this.currNo = currNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}
}
