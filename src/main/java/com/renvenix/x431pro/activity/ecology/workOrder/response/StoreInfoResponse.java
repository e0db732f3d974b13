/*
 * Reply of queryStoreInfo, with data holding the StoreInfo read from the JSON reply for one user.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.StoreInfo;
import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 门店查询返回字段
 * 
 */
public class StoreInfoResponse extends BaseResponse {
	private StoreInfo data;

	public StoreInfo getData() {
		return data;
	}

	public void setData(StoreInfo data) {
		this.data = data;
	}

}
