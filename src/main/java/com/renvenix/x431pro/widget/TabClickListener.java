/*
 * Click listener bound to one tab index; a tap passes that index to the strip's setCurrentTab,
 * which moves the pager.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int position;

	TabClickListener(PagerSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		strip.setCurrentTab(position);
	}
}
