package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.ImageView;

/**
 * Caches a page indicator row's image so it is looked up only once.
 */
final class PageIndicatorViewHolder {
	ImageView pageImage;

	final PageIndicatorAdapter owner;

	PageIndicatorViewHolder(PageIndicatorAdapter owner) {
		this.owner = owner;
	}
}
