/*
 * Circular progress bar that spins without showing a value.
 */
package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning circle for work of unknown length.
 */
public class ProgressBarCircularIndeterminate extends ProgressBar {

	public ProgressBarCircularIndeterminate(Context context) {
		this(context, null);
	}

	public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
		// Uses the platform's default progress style unless attrs override it; the one-argument
		// constructor passes null attrs.
		super(context, attrs, android.R.attr.progressBarStyle);
		setIndeterminate(true);
	}
}
