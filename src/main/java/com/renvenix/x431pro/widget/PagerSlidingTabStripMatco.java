package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the Matco screens; the screens set its colours and sizes.
 */
public class PagerSlidingTabStripMatco extends PagerSlidingTabStrip {

	public PagerSlidingTabStripMatco(Context context) {
		super(context);
	}

	public PagerSlidingTabStripMatco(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
