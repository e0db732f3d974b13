/*
 * On any touch, hides the soft keyboard for WalletRecommendFragment's input field, moves the
 * cursor to the end of the text and notifies the fragment's input callback.
 */
package com.renvenix.x431pro.activity.wallet;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class WalletRecommendTouchListener implements View.OnTouchListener {
	final WalletRecommendFragment fragment;

	WalletRecommendTouchListener(WalletRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(final View v, MotionEvent event) {
		// getSystemService can return null, hence the check before hiding the keyboard.
		InputMethodManager imm = (InputMethodManager) fragment.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(fragment.inputEdit.getWindowToken(), 0);
		}
		fragment.inputEdit.setSelection(fragment.inputEdit.length());
		fragment.inputCallback.onInputTouched();
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // touch handling.
        return false;
		}
}
