/*
 * Handles taps on the make list: a newly chosen make becomes currentVin and is highlighted, then
 * that make's vehicles are requested behind the loading dialog.
 */
package com.renvenix.x431pro.activity.history;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.golo3.util.ClickUtils;

final class MakeItemClickListener implements AdapterView.OnItemClickListener {

	final HistoryMainFragment fragment;
	
	MakeItemClickListener(HistoryMainFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (ClickUtils.isFastClick(300L, 20482)) {
			return;
		}
		
		String make = (String)fragment.makeAdapter.getItem(position);
		// Maps the displayed MERCEDES back to the stored BENZ UID, reversing the mapping in
		// REFRESH_ON_SELECTED_MAKE.
		if("MERCEDES".equalsIgnoreCase(make)) {
			make = "BENZ";
		}
		// Re-tapping the make already chosen does nothing.
		if(!make.equals(fragment.currentVin)) {
			fragment.currentVin = make;
			fragment.makeAdapter.setSelectedIndex(position);
			
			fragment.prepareReload();
			fragment.request(HistoryMainFragment.REFRESH_ON_SELECTED_SUB_MODEL, false);
		}
	}
}
