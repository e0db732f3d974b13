/*
 * Reply of getSubItemsInfo, with data listing the CheckOption entries returned for one order type
 * and inspection sub item.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckOption;
import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * 检修子项目
 */
public class SubItemsResponse extends BaseResponse {
	private List<CheckOption> data;

	public List<CheckOption> getData() {
		return data;
	}

	public void setData(List<CheckOption> data) {
		this.data = data;
	}
}
