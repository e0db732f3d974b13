package com.renvenix.diagnosemodule.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The vehicle of the current diagnosis (VIN, make, model, year), the system in use and the
 * functions run in it, shared by the diagnosis screens and the report.
 */
public class DiagnoseInfo {

	/** A function run during the diagnosis, as the report lists it. */
	public static class FuncItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String funcName;
		public int funcType;
		public int funcStatus;
		public String path;
	}

	private static DiagnoseInfo instance;

	private String vin = "";
	private String make = "";
	private String model = "";
	private String year = "";
	private String sysId = "";
	private final ArrayList<FuncItem> funcItems = new ArrayList<FuncItem>();

	public static synchronized DiagnoseInfo getInstance() {
		if (instance == null) {
			instance = new DiagnoseInfo();
		}
		return instance;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public ArrayList<FuncItem> getFuncItems() {
		return funcItems;
	}
}
