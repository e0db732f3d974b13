package com.renvenix.x431pro.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame of a grid header; it takes the whole inner width of the grid, not one column.
 */
public class HeaderFrameLayout extends FrameLayout {

	private final HeaderGridView grid;

	public HeaderFrameLayout(HeaderGridView grid, Context context) {
		super(context);
		this.grid = grid;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
