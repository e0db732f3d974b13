/*
 * Handles the diagnose button in a record row. In selection mode it toggles that row's selection;
 * otherwise the history listener, if set, opens the vehicle info at the stored position.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

/**
 * 报告具体查看
 * */
final class DiagnoseClickListener implements View.OnClickListener {
	final DiagnoseRecordAdapter adapter;

	final int position;

	DiagnoseClickListener(DiagnoseRecordAdapter Adapter2, int i) {
		this.adapter = Adapter2;
		this.position = i;
	}

	@Override
	public final void onClick(View view) {

		if (adapter.selectionMode) {
			adapter.toggleSelection(position);
		} else if (adapter.historyListener != null) {
			adapter.historyListener.openVehicleInfoAt(position);
		}
	}
}
