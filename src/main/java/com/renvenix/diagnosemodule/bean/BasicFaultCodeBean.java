/*
 * A serializable holder of a fault code's text fields, each starting empty, plus a freeze flag and
 * a comparison status that default to false and 0.
 */
package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

/**
 * One fault code as the diagnostic engine reports it.
 */
public class BasicFaultCodeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id = "";
	private String title = "";
	private String context = "";
	private String status = "";
	private String help = "";
	/**
	 * Read through hasFreeze, not an is or get accessor.
	 */
	private boolean freeze;
	/** 0 new, 1 cleared, 2 still present (pre/post repair compare) */
	private int staus_forCompare;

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

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHelp() {
		return help;
	}

	public void setHelp(String help) {
		// Only help maps null to an empty string; the other setters store null as given.
		this.help = help == null ? "" : help;
	}

	public boolean hasFreeze() {
		return freeze;
	}

	public void setFreeze(boolean freeze) {
		this.freeze = freeze;
	}

	public int getstaus_forCompare() {
		return staus_forCompare;
	}

	public void setStaus_forCompare(int staus_forCompare) {
		this.staus_forCompare = staus_forCompare;
	}
}
