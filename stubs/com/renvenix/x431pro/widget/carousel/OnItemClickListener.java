package com.renvenix.x431pro.widget.carousel;

import android.view.View;

/**
 * Part of the carousel stand-in: told when the centre item is clicked.
 */
public interface OnItemClickListener {
	void onItemClick(View view);
}
