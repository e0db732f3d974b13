/*
 * Registered by setViewPager, it writes the pager's position straight into the strip's
 * package-private fields before forwarding each callback.
 */
package com.renvenix.x431pro.widget;

import android.support.v4.view.ViewPager;

/**
 * Moves the strip's indicator with the pager and passes every event on to the strip's listener.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip strip;

	TabPageChangeListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		strip.currentPosition = position;
		strip.currentOffset = positionOffset;
		// During a drag only a redraw is needed, since onDraw interpolates from currentPosition
		// and currentOffset.
		strip.invalidate();
		if (strip.delegateListener != null) {
			strip.delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		strip.currentPosition = position;
		strip.currentOffset = 0f;
		// A settled selection restyles the tabs so the new one is selected, then centres it in the
		// strip.
		strip.updateTabStyles();
		strip.scrollToTab(position);
		if (strip.delegateListener != null) {
			strip.delegateListener.onPageSelected(position);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		if (strip.delegateListener != null) {
			strip.delegateListener.onPageScrollStateChanged(state);
		}
	}
}
