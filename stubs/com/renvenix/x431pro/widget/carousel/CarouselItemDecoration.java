package com.renvenix.x431pro.widget.carousel;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Part of the carousel stand-in: pads the first and last items so that each end of the list can
 * reach the centre.
 */
public class CarouselItemDecoration extends RecyclerView.ItemDecoration {

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int count = state.getItemCount();
		int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getMeasuredWidth();
		int edge = Math.max(0, (parent.getWidth() - width) / 2);
		outRect.left = position == 0 ? edge : 0;
		outRect.right = position == count - 1 ? edge : 0;
	}
}
