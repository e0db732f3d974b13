package com.renvenix.x431pro.utils;

import java.io.Serializable;

/**
 * The installed diagnostic software of one vehicle: its serial number, area, package id and name,
 * the version to run, the language, and the paths of its library and its APPDATA.INI
 * (CarIconManager.buildCarInfo).
 */
public class CarSoftInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String serialNum;
	private String areaID;
	private String package_id;
	private String carName;
	private String version;
	private String language;
	private String lib_path;
	private String ini_path;

	public String getSerialNum() { return serialNum; }
	public void setSerialNum(String serialNum) { this.serialNum = serialNum; }
	public String getAreaID() { return areaID; }
	public void setAreaID(String areaID) { this.areaID = areaID; }
	public String getPackage_id() { return package_id; }
	public void setPackage_id(String package_id) { this.package_id = package_id; }
	public String getCarName() { return carName; }
	public void setCarName(String carName) { this.carName = carName; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getLib_path() { return lib_path; }
	public void setLib_path(String lib_path) { this.lib_path = lib_path; }
	public String getIni_path() { return ini_path; }
	public void setIni_path(String ini_path) { this.ini_path = ini_path; }
}
