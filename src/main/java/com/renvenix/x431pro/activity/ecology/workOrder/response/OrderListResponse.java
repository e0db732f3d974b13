package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.OrderList;
import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 工单列表
 * 
 */
public class OrderListResponse extends BaseResponse { 
	/**
	 * Order page that StoreOrderListCallback passes on to the caller's callback.
	 */
	private OrderList data;

	public OrderList getData() {
		return data;
	}

	public void setData(OrderList data) {
		this.data = data;
	}
}
