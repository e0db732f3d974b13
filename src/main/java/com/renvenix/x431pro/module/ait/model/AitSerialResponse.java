package com.renvenix.x431pro.module.ait.model;

import com.renvenix.x431pro.module.cloud.model.CloudResponse;

import java.util.List;

/**
 * The AIT collectors of a user; code 2 when the user has bound none yet.
 */
public class AitSerialResponse extends CloudResponse {
	private static final long serialVersionUID = 1L;

	private List<AitSerialItem> data;

	public List<AitSerialItem> getData() {
		return data;
	}

	public void setData(List<AitSerialItem> data) {
		this.data = data;
	}
}
