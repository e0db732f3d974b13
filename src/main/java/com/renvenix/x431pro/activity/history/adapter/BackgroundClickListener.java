/*
 * Handles a tap on a diagnose-record row background. In selection mode it flips that row's
 * selection; otherwise the history listener, if one is set, selects the vehicle at the stored
 * position.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

/**
 * 背景选择
 */
final class BackgroundClickListener implements android.view.View.OnClickListener {
	final DiagnoseRecordAdapter adapter;

	final int position;

	BackgroundClickListener(DiagnoseRecordAdapter Adapter2, int i) {
		this.adapter = Adapter2;
		this.position = i;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.selectionMode) {
			adapter.toggleSelection(position);
		} else if (adapter.historyListener != null) {
			adapter.historyListener.selectVehicle(
					position);
		}
	}
}
