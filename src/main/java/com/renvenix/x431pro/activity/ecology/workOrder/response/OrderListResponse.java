/*
 * Reply of getOrderListByStoreId, whose data StoreOrderListCallback hands to the caller's
 * ResultCallback.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.WorkOrderListResult;
import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 工单列表
 * 
 */
public class OrderListResponse extends BaseResponse { 
	private WorkOrderListResult data;

	public WorkOrderListResult getData() {
		return data;
	}

	public void setData(WorkOrderListResult data) {
		this.data = data;
	}
}
