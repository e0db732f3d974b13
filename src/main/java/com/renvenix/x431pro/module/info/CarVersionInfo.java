package com.renvenix.x431pro.module.info;

import java.io.Serializable;

/**
 * One installed version of a vehicle package (V*), as the version list shows it: its languages,
 * its summary text, whether it has HTML pages and whether its row is open.
 */
public class CarVersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String version = "";
	private String language = "";
	private String iniText = "";
	private boolean hasHtmlFile;
	private boolean isOpen;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getIniText() {
		return iniText;
	}

	public void setIniText(String iniText) {
		this.iniText = iniText;
	}

	public boolean getHasHtmlFile() {
		return hasHtmlFile;
	}

	public void setHasHtmlFile(boolean hasHtmlFile) {
		this.hasHtmlFile = hasHtmlFile;
	}

	public boolean getIsOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
}
