/*
 * Response envelope for the remaining-time query, which adds a numeric business code and a
 * RemainingTimeModel payload to the base response. The data field stays null when it is not set.
 */
package com.renvenix.x431pro.module.expense.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 服务器统一返回数据
 */
public class RemainingTimeResponse extends BaseResponse {

	private int busi_code; // 业务代码
	private RemainingTimeModel data; // 数据

	public int getBusi_code() {
		return busi_code;
	}

	public RemainingTimeModel getData() {
		return data;
	}

	public void setBusi_code(int busi_code) {
		this.busi_code = busi_code;
	}

	public void setData(RemainingTimeModel data) {
		this.data = data;
	}
}
