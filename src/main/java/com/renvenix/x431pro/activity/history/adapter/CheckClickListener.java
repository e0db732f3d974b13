/*
 * Flips the selection of the row whose checkbox was tapped, then has the history listener refresh
 * the bottom menu to match.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

/**
 * checkBox监听
 * */
final class CheckClickListener implements android.view.View.OnClickListener {
	final DiagnoseRecordAdapter adapter;

	final int position;

	CheckClickListener(DiagnoseRecordAdapter Adapter2, int i) {
		this.adapter = Adapter2;
		this.position = i;
	}

	@Override
	public final void onClick(View view) {
		adapter.toggleSelection(position);
		adapter.historyListener.updateBottomMenu();
	}
}
