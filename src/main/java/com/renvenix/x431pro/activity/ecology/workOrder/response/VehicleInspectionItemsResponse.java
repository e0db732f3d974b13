/*
 * Reply of getVehicleInspectionItems, with data listing the CheckItem entries the server returns
 * for one order type.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItem;
import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * 车辆检修项目
 */

public class VehicleInspectionItemsResponse extends BaseResponse {
	private List<CheckItem> data;

	public List<CheckItem> getData() {
		return data;
	}

	public void setData(List<CheckItem> data) {
		this.data = data;
	}

}
