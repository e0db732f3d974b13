/*
 * Base for dialogs with text input. While started, the window keeps the soft keyboard hidden on
 * entry and resizes for it. onStop restores the mode saved in onStart, so onStart must run first.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 拥有输入功能的基类
 * 
 */
public abstract class SoftInputDialog extends BaseDialog {

	private int originalSoftInputMode;

	private Window window;

	public SoftInputDialog(Context context) {
		super(context);
	}

	@Override
	protected void onStart() {
		super.onStart();
		window = getWindow();
		originalSoftInputMode = window.getAttributes().softInputMode;
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN 
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		window.setSoftInputMode(originalSoftInputMode);
	}
}
