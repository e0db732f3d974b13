package com.renvenix.x431pro.module.ait.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * An AIT collector bound to the user: its serial number.
 */
public class AitSerialItem extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String serial_number;

	public String getSerial_number() {
		return serial_number;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}
}
