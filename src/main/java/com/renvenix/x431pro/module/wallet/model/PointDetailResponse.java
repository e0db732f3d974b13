/*
 * Response wrapper whose `data` field carries the `PointDetailList` page, alongside the fields
 * inherited from `BaseResponse`.
 */
package com.renvenix.x431pro.module.wallet.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class PointDetailResponse extends BaseResponse {

	private PointDetailList data;

	public PointDetailList getData() {
		return data;
	}

	public void setData(PointDetailList data) {
		this.data = data;
	}


}
