package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * 保养项目: one maintenance interval of the vehicle (getMaintenanceData). type names the part
 * (1 engine oil, 2 air filter, 3 fuel filter ... 11 antifreeze, see MaintenanceTask); mileage in km
 * and month in months are the interval, either may be empty.
 */
public final class MaintenanceItem extends BaseEntity {

	private int type;
	private String mileage;
	private String month;

	public int getType() {
		return type;
	}

	public String getMileage() {
		return mileage;
	}

	public String getMonth() {
		return month;
	}
}
