/*
 * Holds the cloud's VIN-library answer as plain strings. A car-info query turns it into the
 * diagnosis bundle and renames fields on the way: package_id becomes autoCode, car_brand carBrand,
 * vender carVender, model market_car_model, diagnose_model diag_car_model and trans gearBox.
 * VinInfo reuses it unchanged as a stored record.
 */
package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * A vehicle of the VIN library, as the cloud answers a VIN query and as the VIN records keep it:
 * VIN and plate, the diagnosis package, model (market model) and diagnose_model, year, brand and
 * maker, and the engine (engine, displacement, cylinders, camshaft) and transmission.
 */
public class CloudVehicleInfo extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String vin;
	/**
	 * When this is null or empty in the answer, the query's bundle falls back to the plate the
	 * query was asked with.
	 */
	private String plate;
	private String package_id;
	private String model;
	private String diagnose_model;
	private String year;
	private String car_brand;
	private String vender;
	private String engine;
	/**
	 * Kept as text, like cylinders and year, so the bundle passes it on exactly as the cloud wrote
	 * it.
	 */
	private String displacement;
	private String cylinders;
	private String camshaft;
	/**
	 * Read out under the bundle key gearBox.
	 */
	private String trans;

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

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDiagnose_model() {
		return diagnose_model;
	}

	public void setDiagnose_model(String diagnose_model) {
		this.diagnose_model = diagnose_model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getVender() {
		return vender;
	}

	public void setVender(String vender) {
		this.vender = vender;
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

	public String getTrans() {
		return trans;
	}

	public void setTrans(String trans) {
		this.trans = trans;
	}
}
