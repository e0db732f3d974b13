/*
 * Reply of getCheckedItems, with data carrying the custom and standard check item lists.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import com.renvenix.x431pro.module.base.BaseResponse;

public class CheckedItemsResponse extends BaseResponse { 
	private CheckedItemsData data;

	public CheckedItemsData getData() {
		return data;
	}

	public void setData(CheckedItemsData data) {
		this.data = data;
	}

}
