/*
 * Toggles the checked flag of a tapped candidate and redraws the grid. Positions below 3 are
 * ignored, and position p maps to candidateItems index p - 3 (position 3 gives index 0), matching
 * the three-column grid with one header.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;


final class HeaderItemClickListener implements AdapterView.OnItemClickListener {
	final SoftEditHandler handler;
	final SoftListAdapter adapter;
	HeaderItemClickListener(SoftEditHandler softedithandler, SoftListAdapter softlistadapter) {
		handler = softedithandler;
		adapter = softlistadapter;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= 3) {
			if (handler.dialog.candidateItems.get(position - 3).isChecked())
				handler.dialog.candidateItems.get(position - 3).setChecked(false);
			else
				handler.dialog.candidateItems.get(position - 3).setChecked(true);
			adapter.notifyDataSetChanged();
		}
	}
}
