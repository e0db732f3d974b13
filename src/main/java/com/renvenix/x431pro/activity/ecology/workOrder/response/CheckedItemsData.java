/*
 * Holds the check items of one work order in two lists, custom and standard, filled when a
 * getCheckedItems reply is parsed into CheckedItemsResponse.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItem;
import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.List;

/**
 * 所有检修项目的解析类
 * 
 */
public final class CheckedItemsData extends BaseEntity {
	/**
	 * Both lists stay null until a setter or the parser fills them, and the getters return the
	 * stored lists themselves.
	 */
	private List<CheckItem> custom;
	private List<CheckItem> standard;
	public final List<CheckItem> getCustom() {
		return custom;
	}
	public final List<CheckItem> getStandard() {
		return standard;
	}
	public final void setCustom(List<CheckItem> custom) {
		this.custom = custom;
	}
	public final void setStandard(List<CheckItem> standard) {
		this.standard = standard;
	}

}
