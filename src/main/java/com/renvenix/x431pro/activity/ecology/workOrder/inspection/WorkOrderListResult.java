package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.List;

/**
 * 工单列表: one page of a store's work orders (getOrderListByStoreID), the number of orders in all
 * and today's count of vehicles in and out of the store.
 */
public final class WorkOrderListResult extends BaseEntity {

	private List<CheckInitData> list;
	private int total;
	private String today_entry_count;
	private String today_out_count;

	public List<CheckInitData> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}

	public String getToday_entry_count() {
		return today_entry_count;
	}

	public String getToday_out_count() {
		return today_out_count;
	}
}
