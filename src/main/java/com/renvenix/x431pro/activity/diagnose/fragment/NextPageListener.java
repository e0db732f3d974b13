/*
 * Moves the graph pager forward one page; nothing happens at lastPageIndex or with no pager, so
 * page 4 of last index 4 stays put.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

class NextPageListener implements View.OnClickListener {
	final CombinedGraphFragment fragment;
	NextPageListener(CombinedGraphFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.currentPage < fragment.lastPageIndex) {
			if (fragment.viewPager != null) {
				fragment.viewPager.setCurrentItem(fragment.currentPage + 1);
			}
		}

	}
}
