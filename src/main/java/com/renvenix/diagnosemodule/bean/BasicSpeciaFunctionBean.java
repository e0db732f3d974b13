/*
 * Serializable row holding a title and a checked flag; the title defaults to an empty string and
 * check to false, so an unset row reads as untitled and unchecked.
 */
package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

/**
 * One row of a special-function screen.
 */
public class BasicSpeciaFunctionBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title = "";
	private boolean check;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
