/*
 * Reply of getMaintenanceData, with data holding the maintenance items the server lists for the
 * brand, series and year that were sent.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.MaintenanceItem;
import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * 保养项目
 */
public class MaintenanceDataResponse extends BaseResponse {
	private List<MaintenanceItem> data;

	public List<MaintenanceItem> getData() {
		return data;
	}

	public void setData(List<MaintenanceItem> data) {
		this.data = data;
	}
}
