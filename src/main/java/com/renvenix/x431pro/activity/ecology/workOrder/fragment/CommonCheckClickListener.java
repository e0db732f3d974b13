/*
 * Sends a click on a check item's status view to the owning VehicleCommonCheckFragment, which
 * opens its result picker for that view. It must only be set on TextViews, because any other view
 * fails the cast.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * 检测项目处理界面中状态按钮的处理逻辑
 */
final class CommonCheckClickListener implements View.OnClickListener {
	
	final VehicleCommonCheckFragment fragment;

	CommonCheckClickListener(VehicleCommonCheckFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.showResultPicker((TextView) v);
	}
}
