/*
 * Carries one cloud report between the cloud's list answers, the upload and the diagnosis start.
 * An upload fills it locally from the finished diagnosis and returns it before the cloud answers.
 * A diagnosis start copies its vehicle into a VehicleInfo, with plate_number as the license
 * number, vehicle_series as the car name and softpackageid as the vehicle UID.
 */
package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * A diagnosis report kept in the cloud: the vehicle (vin, plate_number, vehicle_series,
 * model_years, softpackageid), the device (serial_number), when (rec_date in seconds, rec_date_str
 * as text), what it found (sysnumber systems, dtcnumber fault codes), its page (report_url) and
 * the reward it earns (amount, is_complete 1 when taken). check is the selection in the lists.
 */
public class CloudReport extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String vin;
	private String plate_number;
	private String vehicle_series;
	private String model_years;
	private String softpackageid;
	private String serial_number;
	/**
	 * An upload fills it with the diagnosis end time written as a digit string and leaves
	 * rec_date_str null.
	 */
	private String rec_date;
	private String rec_date_str;
	/**
	 * On upload, the number of systems sent in system_list: three scanned systems give 3, even
	 * when none has a fault code.
	 */
	private int sysnumber;
	/**
	 * On upload, the fault codes summed over all systems; a system without a fault-code list
	 * counts 0, so 2 + 0 + 1 gives 3.
	 */
	private int dtcnumber;
	/**
	 * Null until an upload's answer has code 0 and a non-empty data list; then it is set to the
	 * first entry's report_url, on the upload thread.
	 */
	private String report_url;
	private String amount;
	private int is_complete;
	/**
	 * Transient, so a serialized copy leaves the tick out and it reads back false.
	 */
	private transient boolean check;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	public String getVehicle_series() {
		return vehicle_series;
	}

	public void setVehicle_series(String vehicle_series) {
		this.vehicle_series = vehicle_series;
	}

	public String getModel_years() {
		return model_years;
	}

	public void setModel_years(String model_years) {
		this.model_years = model_years;
	}

	public String getSoftpackageid() {
		return softpackageid;
	}

	public void setSoftpackageid(String softpackageid) {
		this.softpackageid = softpackageid;
	}

	public String getSerial_number() {
		return serial_number;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	public String getRec_date() {
		return rec_date;
	}

	public void setRec_date(String rec_date) {
		this.rec_date = rec_date;
	}

	public String getRec_date_str() {
		return rec_date_str;
	}

	public void setRec_date_str(String rec_date_str) {
		this.rec_date_str = rec_date_str;
	}

	public int getSysnumber() {
		return sysnumber;
	}

	public void setSysnumber(int sysnumber) {
		this.sysnumber = sysnumber;
	}

	public int getDtcnumber() {
		return dtcnumber;
	}

	public void setDtcnumber(int dtcnumber) {
		this.dtcnumber = dtcnumber;
	}

	public String getReport_url() {
		return report_url;
	}

	public void setReport_url(String report_url) {
		this.report_url = report_url;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getIs_complete() {
		return is_complete;
	}

	public void setIs_complete(int is_complete) {
		this.is_complete = is_complete;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
