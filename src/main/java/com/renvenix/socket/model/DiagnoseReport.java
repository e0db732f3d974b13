/*
 * Mutable bean in which each field has a plain getter and setter with no validation. Nothing ties
 * the fields to each other; for example, diag_end_time is not checked to be later than
 * diag_start_time.
 */
package com.renvenix.socket.model;

/**
 * The report of one diagnosis as it goes to the cloud: the package and vehicle (packageId,
 * car_series, model, diag_car_mode, year, plate, carVender, engine data), when (diag_start_time,
 * diag_end_time in seconds), where (lat, lon, gpsType), the readiness data (im_data), the report
 * type, and updata: whether it has been handed to the upload.
 */
public class DiagnoseReport {
	private String packageId;
	/**
	 * report_type is free text, and no set of allowed values is enforced here.
	 */
	private String report_type;
	private String car_series;
	private String model;
	private String diag_car_mode;
	private String year;
	private String plate;
	private String carVender;
	private String displacement;
	private String transmission;
	private String engine;
	private String cylinders;
	private String camshaft;
	/**
	 * The two times are longs and stay 0 until set.
	 */
	private long diag_start_time;
	private long diag_end_time;
	/**
	 * lat and lon are Strings, so coordinates are kept as text beside gpsType with no conversion
	 * or range check here.
	 */
	private String lat;
	private String lon;
	private String gpsType;
	/**
	 * im_data is a single String holding the readiness data in whatever text form the caller sets.
	 */
	private String im_data;
	/**
	 * updata starts false and changes only through setUpdata. As a boolean, its getter is named
	 * isUpdata rather than getUpdata.
	 */
	private boolean updata;

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getReport_type() {
		return report_type;
	}

	public void setReport_type(String report_type) {
		this.report_type = report_type;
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

	public String getDiag_car_mode() {
		return diag_car_mode;
	}

	public void setDiag_car_mode(String diag_car_mode) {
		this.diag_car_mode = diag_car_mode;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getCarVender() {
		return carVender;
	}

	public void setCarVender(String carVender) {
		this.carVender = carVender;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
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

	public long getDiag_start_time() {
		return diag_start_time;
	}

	/**
	 * Accessors keep the underscores of the field names, for example getDiag_start_time and
	 * setDiag_start_time.
	 */
	public void setDiag_start_time(long diag_start_time) {
		this.diag_start_time = diag_start_time;
	}

	public long getDiag_end_time() {
		return diag_end_time;
	}

	public void setDiag_end_time(long diag_end_time) {
		this.diag_end_time = diag_end_time;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getGpsType() {
		return gpsType;
	}

	public void setGpsType(String gpsType) {
		this.gpsType = gpsType;
	}

	public String getIm_data() {
		return im_data;
	}

	public void setIm_data(String im_data) {
		this.im_data = im_data;
	}

	public boolean isUpdata() {
		return updata;
	}

	public void setUpdata(boolean updata) {
		this.updata = updata;
	}
}
