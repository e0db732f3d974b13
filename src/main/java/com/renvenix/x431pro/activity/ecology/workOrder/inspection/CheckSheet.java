package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.List;

/**
 * 检测单: the systems of the open work order's vehicle check, in tab order.
 */
public final class CheckSheet extends BaseEntity {

	private List<InspectionSystem> data;

	public List<InspectionSystem> getData() {
		return data;
	}

	public void setData(List<InspectionSystem> data) {
		this.data = data;
	}
}
