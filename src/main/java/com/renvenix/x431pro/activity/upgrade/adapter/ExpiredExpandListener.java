/*
 * Opens or closes an expired group in the adapter's ExpandableListView when the expand area is
 * tapped. It does nothing while no list view has been set.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

final class ExpiredExpandListener implements View.OnClickListener {
	ExpiredExpandListener(ExpiredListAdapter adapter, boolean expanded, int groupPosition) {
		this.adapter = adapter;
		this.expanded = expanded;
		this.groupPosition = groupPosition;
	}

	final ExpiredListAdapter adapter;
	/**
	 * Holds isExpanded as it was at bind time. Each bind installs a new listener, so the toggle
	 * follows the current state.
	 */
	final boolean expanded;
	final int groupPosition;

	@Override
	public final void onClick(View view) {
		if (this.adapter.expandableListView != null)
			if (this.expanded) {
				this.adapter.expandableListView
						.collapseGroup(this.groupPosition);
			} else
				this.adapter.expandableListView.expandGroup(
						this.groupPosition, true);
	}
}
