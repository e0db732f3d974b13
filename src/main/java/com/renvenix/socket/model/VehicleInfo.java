/*
 * Mutable bean of six String fields, each with a plain getter and setter, no validation, and null
 * until set. It holds the same first six fields as CarInfo, without the engine data.
 */
package com.renvenix.socket.model;

/**
 * The vehicle of the last diagnosis: VIN, plate, package, series, model and year.
 */
public class VehicleInfo {
	private String vin;
	private String plate;
	private String packageId;
	private String car_series;
	private String model;
	/**
	 * year is text, not a number.
	 */
	private String year;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getCar_series() {
		return car_series;
	}

	public void setCar_series(String car_series) {
		this.car_series = car_series;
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
}
