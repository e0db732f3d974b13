/*
 * Horizontal progress bar that, after its normal drawing, paints nine gray one-pixel ticks over
 * the lower half of the view, dividing the padded track into ten equal parts.
 */
package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with a tick at every tenth of its length.
 */
public class ProgressbarGraduation extends ProgressBar {

	private final Paint tickPaint = new Paint();

	public ProgressbarGraduation(Context context) {
		this(context, null);
	}

	public ProgressbarGraduation(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		tickPaint.setColor(Color.GRAY);
		tickPaint.setStrokeWidth(1f);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int width = getWidth() - left - getPaddingRight();
		int height = getHeight();
		// i runs 1 to 9 so no tick lands on either end; with 10 px left padding and a 200 px track
		// the ticks fall at x = 30, 50, ..., 190.
		for (int i = 1; i < 10; i++) {
			float x = left + width * i / 10f;
			canvas.drawLine(x, height / 2f, x, height, tickPaint);
		}
	}
}
