package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * 随车工具: one tool found with the vehicle at pick-up (getPickupCheckedItem), its name and what
 * was noted for it.
 */
public final class VehicleToolInfo extends BaseEntity {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
