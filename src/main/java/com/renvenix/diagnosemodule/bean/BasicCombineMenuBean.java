/*
 * A serializable title/value pair whose fields start as empty strings.
 */
package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

public class BasicCombineMenuBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title = "";
	private String value = "";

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
}
