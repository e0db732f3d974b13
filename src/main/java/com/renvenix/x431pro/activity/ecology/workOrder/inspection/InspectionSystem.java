/*
 * Holds one titled inspection system and its groups. CheckItemLoader fills four of these and puts
 * only those with non-null groups into the CheckSheet.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.List;

/**
 * 常规检测系统
 *
 */
public final class InspectionSystem extends BaseEntity {

	private String system_title;

	/**
	 * 分类检测单元
	 */
	private List<InspectionGroup> data;

	public List<InspectionGroup> getData() {
		return data;
	}

	public String getSystem_title() {
		return system_title;
	}

	public void setData(List<InspectionGroup> data) {
		this.data = data;
	}

	public void setSystem_title(String system_title) {
		this.system_title = system_title;
	}	
}
