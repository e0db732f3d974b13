package com.renvenix.x431pro.widget.carousel;

import android.view.View;

/**
 * Part of the carousel stand-in: keeps the items flat and shrinks them away from the centre.
 */
public class FlatItemTransformer implements CarouselLayoutManager.PostLayoutListener {

	@Override
	public void transformChild(View child, float offset) {
		float scale = 1f / (1f + 0.25f * Math.abs(offset));
		child.setScaleX(scale);
		child.setScaleY(scale);
	}
}
