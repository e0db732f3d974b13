/*
 * Reply of getPickupCheckedItem, a list of VehicleToolInfo, which queryCheckToolState also uses by
 * looking only at its code.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.VehicleToolInfo;
import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class PickupCheckedItemsResponse extends BaseResponse { 
	private List<VehicleToolInfo> data;

	public List<VehicleToolInfo> getData() {
		return data;
	}

	public void setData(List<VehicleToolInfo> data) {
		this.data = data;
	}

}
