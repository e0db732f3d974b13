package com.renvenix.x431pro.widget.carousel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the carousel layout manager library, which is not served: a linear row (or column)
 * whose children the post-layout listener transforms by their distance from the centre, counted
 * in item sizes. Items more than maxVisibleItems from the centre are hidden. Only the non-circular
 * layout is offered.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

	/** Changes a child after layout; offset is its distance from the centre in item sizes. */
	public interface PostLayoutListener {
		void transformChild(View child, float offset);
	}

	private PostLayoutListener postLayoutListener;

	private int maxVisibleItems = 2;

	public CarouselLayoutManager(int orientation, boolean circleLayout) {
		super(null, orientation, false);
		if (circleLayout) {
			throw new UnsupportedOperationException("circular layout is not supported");
		}
	}

	public void setPostLayoutListener(PostLayoutListener listener) {
		postLayoutListener = listener;
		requestLayout();
	}

	public void setMaxVisibleItems(int count) {
		maxVisibleItems = count;
		requestLayout();
	}

	/**
	 * The adapter position of the child nearest the centre, or -1 with no children.
	 */
	public int getCenterItemPosition() {
		View center = null;
		float best = Float.MAX_VALUE;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			float offset = Math.abs(offsetOf(child));
			if (offset < best) {
				best = offset;
				center = child;
			}
		}
		return center == null ? -1 : getPosition(center);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		super.onLayoutChildren(recycler, state);
		transformChildren();
	}

	@Override
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
		transformChildren();
		return scrolled;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int scrolled = super.scrollVerticallyBy(dy, recycler, state);
		transformChildren();
		return scrolled;
	}

	private float offsetOf(View child) {
		if (getOrientation() == HORIZONTAL) {
			float size = Math.max(1, child.getWidth());
			return ((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f) / size;
		}
		float size = Math.max(1, child.getHeight());
		return ((child.getTop() + child.getBottom()) / 2f - getHeight() / 2f) / size;
	}

	private void transformChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			float offset = offsetOf(child);
			child.setVisibility(Math.abs(offset) > maxVisibleItems ? View.INVISIBLE : View.VISIBLE);
			if (postLayoutListener != null) {
				postLayoutListener.transformChild(child, offset);
			}
		}
	}
}
