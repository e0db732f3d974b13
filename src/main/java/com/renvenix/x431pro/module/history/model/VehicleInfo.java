/*
 * Carries one history vehicle between screens as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same fields in the same order: the int id, seventeen strings, the int
 * selection, then the system list. That is how the selection and system list survive a hand-off
 * although the database keeps neither. A new field must go in at the same position in both
 * methods.
 */
package com.renvenix.x431pro.module.history.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvenix.x431pro.module.cloud.model.CloudSystemInfo;

import java.util.ArrayList;

/**
 * One vehicle of the diagnosis history (a row of HistoryDataManager's vehicle table): the car, the
 * diagnosis time and how many systems and fault codes it had. selectState is the lists' selection
 * (1 selected, 0 not) and sysInfo the systems a cloud diagnosis enters again; neither is stored.
 */
public class VehicleInfo implements Parcelable {
	/**
	 * Android finds this static field by the name CREATOR when it rebuilds a VehicleInfo from a
	 * Parcel, so it must stay public, static and named this way.
	 */
	public static final Parcelable.Creator<VehicleInfo> CREATOR = new VehicleInfoCreator();

	private int vehicleId;
	private String VIN;
	private String year;
	private String mark;
	private String model;
	private String vehicleUID;
	private String car_name;
	private String licenseNumber;
	private String timeStamp;
	/**
	 * numDTC and sys_number hold counts as text; nothing here parses or checks them.
	 */
	private String numDTC;
	private String sys_number;
	private String charSet;
	private String mileage;
	private String engine;
	private String color;
	private String vehicleSoftVersion;
	private String diagSoftVersion;
	private String menuPath;
	private int selectState;
	private ArrayList<CloudSystemInfo> sysInfo;

	public VehicleInfo() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so one
	 * swapped or missing read shifts every later value into the wrong field.
	 */
	VehicleInfo(Parcel in) {
		vehicleId = in.readInt();
		VIN = in.readString();
		year = in.readString();
		mark = in.readString();
		model = in.readString();
		vehicleUID = in.readString();
		car_name = in.readString();
		licenseNumber = in.readString();
		timeStamp = in.readString();
		numDTC = in.readString();
		sys_number = in.readString();
		charSet = in.readString();
		mileage = in.readString();
		engine = in.readString();
		color = in.readString();
		vehicleSoftVersion = in.readString();
		diagSoftVersion = in.readString();
		menuPath = in.readString();
		selectState = in.readInt();
		// The list is rebuilt element by element with CloudSystemInfo.CREATOR. A null list written
		// by writeTypedList comes back as null, not as an empty list.
		sysInfo = in.createTypedArrayList(CloudSystemInfo.CREATOR);
	}

	public int getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(int vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getVIN() {
		return VIN;
	}

	public void setVIN(String VIN) {
		this.VIN = VIN;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVehicleUID() {
		return vehicleUID;
	}

	public void setVehicleUID(String vehicleUID) {
		this.vehicleUID = vehicleUID;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getNumDTC() {
		return numDTC;
	}

	public void setNumDTC(String numDTC) {
		this.numDTC = numDTC;
	}

	public String getSys_number() {
		return sys_number;
	}

	public void setSys_number(String sys_number) {
		this.sys_number = sys_number;
	}

	public String getCharSet() {
		return charSet;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getVehicleSoftVersion() {
		return vehicleSoftVersion;
	}

	public void setVehicleSoftVersion(String vehicleSoftVersion) {
		this.vehicleSoftVersion = vehicleSoftVersion;
	}

	public String getDiagSoftVersion() {
		return diagSoftVersion;
	}

	public void setDiagSoftVersion(String diagSoftVersion) {
		this.diagSoftVersion = diagSoftVersion;
	}

	public String getMenuPath() {
		return menuPath;
	}

	public void setMenuPath(String menuPath) {
		this.menuPath = menuPath;
	}

	public int getSelectState() {
		return selectState;
	}

	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}

	public void setSysInfo(ArrayList<CloudSystemInfo> sysInfo) {
		this.sysInfo = sysInfo;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must mirror the Parcel constructor step for step, including the int reads and writes at
		// the two ends.
		dest.writeInt(vehicleId);
		dest.writeString(VIN);
		dest.writeString(year);
		dest.writeString(mark);
		dest.writeString(model);
		dest.writeString(vehicleUID);
		dest.writeString(car_name);
		dest.writeString(licenseNumber);
		dest.writeString(timeStamp);
		dest.writeString(numDTC);
		dest.writeString(sys_number);
		dest.writeString(charSet);
		dest.writeString(mileage);
		dest.writeString(engine);
		dest.writeString(color);
		dest.writeString(vehicleSoftVersion);
		dest.writeString(diagSoftVersion);
		dest.writeString(menuPath);
		dest.writeInt(selectState);
		// Written last because the constructor reads it last; each CloudSystemInfo writes itself
		// through its own writeToParcel.
		dest.writeTypedList(sysInfo);
	}
}
