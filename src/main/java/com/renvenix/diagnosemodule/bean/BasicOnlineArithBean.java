package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

/**
 * A calculation the engine asks the online algorithm service to make: its kind and its input.
 */
public class BasicOnlineArithBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type = "";
	private String data = "";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
