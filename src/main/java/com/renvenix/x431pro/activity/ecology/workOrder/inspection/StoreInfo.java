/*
 * Holds one store record as plain strings: id, name, type, address, lon and lat, photo URL,
 * telephone, opening and closing hours, remark, creator, and create and update times. Every field
 * starts null and has a plain getter and setter. Nothing is parsed or checked, so coordinates and
 * hours stay in whatever text form they were given.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * 生态门店信息说明类
 *
 */
public final class StoreInfo extends BaseEntity {
	private String address;
	private String create_time;
	private String creater;
	private String end_business_hours;
	/**
	 * lat and lon are Strings, so any numeric use has to parse them first.
	 */
	private String lat;
	private String lon;
	private String name;
	private String photo_url;
	private String remark;
	/**
	 * Start and end hours are separate strings with no format enforced here.
	 */
	private String start_business_hours;
	private String store_id;
	private String store_type;
	private String telephone;
	private String update_time;

	public StoreInfo() {
	}

	public String getAddress() {
		return address;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getCreater() {
		return creater;
	}

	public String getEnd_business_hours() {
		return end_business_hours;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getName() {
		return name;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public String getRemark() {
		return remark;
	}

	public String getStart_business_hours() {
		return start_business_hours;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getStore_type() {
		return store_type;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setEnd_business_hours(String end_business_hours) {
		this.end_business_hours = end_business_hours;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStart_business_hours(String start_business_hours) {
		this.start_business_hours = start_business_hours;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setStore_type(String store_type) {
		this.store_type = store_type;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	@Override
	public String toString() {
		// The label reads EcologyStoreInfo rather than the class name. A null field prints as the
		// text null inside the quotes, e.g. name='null'.
		return "EcologyStoreInfo{" +
				"store_id='" + store_id + '\'' +
				", name='" + name + '\'' +
				", address='" + address + '\'' +
				", lon='" + lon + '\'' +
				", lat='" + lat + '\'' +
				", store_type='" + store_type + '\'' +
				", photo_url='" + photo_url + '\'' +
				", telephone='" + telephone + '\'' +
				", start_business_hours='" + start_business_hours + '\'' +
				", end_business_hours='" + end_business_hours + '\'' +
				", remark='" + remark + '\'' +
				", creater='" + creater + '\'' +
				", update_time='" + update_time + '\'' +
				", create_time='" + create_time + '\'' +
				'}';
	}
}
