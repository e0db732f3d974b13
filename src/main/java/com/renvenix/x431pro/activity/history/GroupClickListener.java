/*
 * Opens or closes a date group in the history fragment's expandable list through the fragment's
 * shared selection fields. Tapping the open group clears the group and child selection. Tapping
 * another group makes it current, records its title in pendingSerial and calls resetSelection
 * after showing the loading dialog.
 */
package com.renvenix.x431pro.activity.history;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431pro.activity.history.model.HistoryRecord;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final HistoryMainFragment fragment;
	
	GroupClickListener(HistoryMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		
		/**
		 * 收缩原有列表
		 */
		if(fragment.selectedPositions[0] == groupPosition) {
			/**收缩*/
			fragment.selectedPositions[0] = -1;
			fragment.selectedPositions[1] = -1;
			fragment.expandAdapter.setSelection(-1, -1);
			fragment.selectedChild = "";
		}else {
			/**展开*/
			fragment.groupPosition = groupPosition;
			fragment.selectedPositions[0] = groupPosition;
			fragment.selectedPositions[1] = -1;
			fragment.expandAdapter.setSelection(groupPosition, -1);
			fragment.selectedModel = "";
			fragment.prepareReload();
			// Reads the group at groupPosition, so it must come after groupPosition is assigned
			// above.
			fragment.pendingSerial = ((HistoryRecord)fragment.expandAdapter.getGroup(fragment.groupPosition)).getTitle();
			fragment.resetSelection();
			fragment.selectedChild = "";
		}
		
		// Returning true marks the tap as handled, so the list does not expand or collapse the
		// group by itself.
		return true;
	}
}
