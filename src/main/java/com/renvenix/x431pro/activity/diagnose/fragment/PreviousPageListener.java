/*
 * Moves the graph pager back one page; nothing happens on page 0 or when the pager is null.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {
	final CombinedGraphFragment fragment;
	PreviousPageListener(CombinedGraphFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.currentPage > 0) {
			if (fragment.viewPager != null) {
				fragment.viewPager.setCurrentItem(fragment.currentPage - 1);
			}
		}

	}
}
