/*
 * Holds one work order as string fields. Only the vehicle fields (vin, brand, model, year, soft
 * id) have setters, so these are the only fields callers can change after the order is loaded.
 * Numeric codes such as order_type, status and created stay text here, and callers parse them when
 * they need numbers.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * 工单信息: one work order as the order list (getOrderListByStoreID) and the order page's
 * startCheck(json) give it. order_type is the service mode (1 quick check, 2 repair, 3
 * maintenance, 4 second repair), order_child_type the step, status 1 to be checked, 2 to be
 * assessed, 3 to be repaired, 4 completed; created is in milliseconds.
 */
public class CheckInitData extends BaseEntity {
	private String order_id;
	private String order_type;
	private String order_child_type;
	private String status;
	private String solution_status;
	/**
	 * Milliseconds kept as a string, so it must be parsed before it can be shown as a date.
	 */
	private String created;
	private String customer_name;
	private String customer_tel;
	private String plate_number;
	private String vin;
	private String car_brand;
	private String car_model;
	private String year;
	/**
	 * Soft package id of the vehicle, settable like the other vehicle fields.
	 */
	private String soft_id;
	private String brand_img_url;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getOrder_child_type() {
		return order_child_type;
	}

	public String getStatus() {
		return status;
	}

	public String getSolution_status() {
		return solution_status;
	}

	public String getCreated() {
		return created;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public String getCustomer_tel() {
		return customer_tel;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getCar_model() {
		return car_model;
	}

	public void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getSoft_id() {
		return soft_id;
	}

	public void setSoft_id(String soft_id) {
		this.soft_id = soft_id;
	}

	public String getBrand_img_url() {
		return brand_img_url;
	}

	@Override
	public String toString() {
		// Leaves out the customer name and phone, created, solution_status and brand_img_url, so
		// logging the order does not print customer data.
		return "CheckInitData{order_id='" + order_id + "', order_type='" + order_type + "', order_child_type='"
				+ order_child_type + "', status='" + status + "', plate_number='" + plate_number + "', vin='" + vin
				+ "', car_brand='" + car_brand + "', car_model='" + car_model + "', year='" + year + "', soft_id='"
				+ soft_id + "'}";
	}
}
