/*
 * Item listener that prepareData attaches to the history fragment's vehicle grid; it keeps the
 * fragment for access to its state.
 */
package com.renvenix.x431pro.activity.history;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	
	final HistoryMainFragment fragment;
	
	GridItemClickListener(HistoryMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
