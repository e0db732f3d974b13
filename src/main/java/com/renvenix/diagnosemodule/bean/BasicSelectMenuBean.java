package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

/**
 * One item of an engine menu or of the data-stream selection: its id, title, number and
 * whether it is checked.
 */
public class BasicSelectMenuBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id = "";
	private String title = "";
	private int num;
	private boolean check;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
