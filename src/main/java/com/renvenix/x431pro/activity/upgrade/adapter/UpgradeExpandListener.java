/*
 * Opens or closes a group in the adapter's ExpandableListView when the file size area is tapped.
 * It acts only while the row's upgradeArrow is visible, which getGroupView allows only for items
 * with divisions.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

final class UpgradeExpandListener implements View.OnClickListener {
	UpgradeExpandListener(UpgradeListAdapter adapter, UpgradeViewHolder holder,
			boolean expend, int groupPosition) {
		this.adapter = adapter;
		this.holder = holder;
		this.expanded = expend;
		this.groupPosition = groupPosition;
	}

	final UpgradeListAdapter adapter;
	final UpgradeViewHolder holder;
	/**
	 * The isExpanded value captured when the row was bound.
	 */
	final boolean expanded;
	final int groupPosition;

	@Override
	public final void onClick(View view) {
		if (this.holder.upgradeArrow.getVisibility() == View.VISIBLE) {
			if (this.adapter.expandableListView != null)
				if (this.expanded) {
					this.adapter.expandableListView
							.collapseGroup(this.groupPosition);
				} else
					this.adapter.expandableListView.expandGroup(
							this.groupPosition, true);

		}
	}
}
