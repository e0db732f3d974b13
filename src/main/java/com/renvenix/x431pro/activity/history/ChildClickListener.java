/*
 * Handles taps on a date child in the history fragment's expandable list and stores the choice in
 * the fragment's shared fields. A child in the group already loaded only filters the grid by that
 * child. A child in another group switches groupPosition and calls resetSelection behind the
 * loading dialog.
 */
package com.renvenix.x431pro.activity.history;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431pro.activity.history.model.HistoryRecord;
import com.renvenix.golo3.util.ClickUtils;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final HistoryMainFragment fragment;
	
	ChildClickListener(HistoryMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		
		// A tap that ClickUtils.isFastClick flags is dropped here.
		if (ClickUtils.isFastClick(300L, 20481)) {
			return false;
		}
		
		String child = (String)fragment.expandAdapter.getChild(groupPosition, childPosition);
		// selectedChild starts as "", so re-tapping the child already chosen does nothing.
		if(!fragment.selectedChild.equals(child)) {
			fragment.selectedChild = child;
			fragment.expandAdapter.setSelection(groupPosition, childPosition);
			fragment.pendingSerial = ((HistoryRecord)fragment.expandAdapter.getGroup(groupPosition)).getTitle();
			fragment.selectedModel = (String)fragment.expandAdapter.getChild(groupPosition, childPosition);
			if(fragment.groupPosition == groupPosition) {
				fragment.exitEditMode();
				fragment.gridAdapter.filterByTimeStamp(fragment.selectedModel);
			}else {
				fragment.prepareReload();
				fragment.groupPosition = groupPosition;
				fragment.resetSelection();
			}
		}
		return false;
	}
}
