package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import com.renvenix.x431pro.activity.ecology.workOrder.listener.ItemSelectListener;

/**
 * 普通检测选择回调
 */
final class CommonCheckCallback implements
		ItemSelectListener {

	final VehicleCommonCheckFragment fragment;

	CommonCheckCallback(VehicleCommonCheckFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(int index) {
		// Only index 1 (all items set normal) redraws the results; every other selection is ignored.
		if (index == 1) {
			fragment.refreshData();
		}
	}

}
