package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * 检修子项目选项: one result of a check item (getSubItemsInfo) with its importance.
 */
public final class CheckOption extends BaseEntity {

	private String result_option;
	private String importance;

	public String getResult_option() {
		return result_option;
	}

	public String getImportance() {
		return importance;
	}
}
