/*
 * Mutable bean with one plain getter and setter per field and no checks; every field is null until
 * set.
 */
package com.renvenix.socket.model;

/**
 * The vehicle under diagnosis as the vehicle-info screen shows it: VIN, plate, package, series,
 * model, year and engine data.
 */
public class CarInfo {
	/**
	 * All ten fields are Strings, so year, displacement and cylinders are kept as text with no
	 * parsing or range check.
	 */
	private String vin;
	private String plate;
	private String packageId;
	/**
	 * The accessors keep this field's underscore: getCar_series and setCar_series.
	 */
	private String car_series;
	private String model;
	private String year;
	private String engine;
	private String displacement;
	private String cylinders;
	private String camshaft;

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

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getCylinders() {
		return cylinders;
	}

	public void setCylinders(String cylinders) {
		this.cylinders = cylinders;
	}

	public String getCamshaft() {
		return camshaft;
	}

	public void setCamshaft(String camshaft) {
		this.camshaft = camshaft;
	}
}
