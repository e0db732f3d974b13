package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

final class HeaderItemClickListener implements AdapterView.OnItemClickListener {
	final SoftEditHandler handler;
	final SoftListAdapter adapter;
	HeaderItemClickListener(SoftEditHandler softedithandler, SoftListAdapter softlistadapter) {
		handler = softedithandler;
		adapter = softlistadapter;
	}

	/**
	 * Positions 0 to 2 are the header row and are ignored, so position 3 maps to candidate index
	 * 0. A click flips the checked state and redraws.
	 */
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= 3) {
			if (((UpgradeSoftItem) (handler.dialog.candidateItems.get(position - 3))).isChecked())
				((UpgradeSoftItem) (handler.dialog.candidateItems.get(position - 3))).setChecked(false);
			else
				((UpgradeSoftItem) (handler.dialog.candidateItems.get(position - 3))).setChecked(true);
			adapter.notifyDataSetChanged();
		}
	}
}
