/*
 * Lets the keyboard's Go key submit the pin card code the same way the submit button does, with
 * request 1001. Unlike PinCardSubmitClickListener, it checks only that the text is non-empty:
 * there is no login or 24-digit check.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PinCardEditorActionListener implements TextView.OnEditorActionListener {
	final PinCardPayFragment fragment;

	PinCardEditorActionListener(PinCardPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (EditorInfo.IME_ACTION_GO == actionId) {
			fragment.cardCodeEdit.setClearIconVisible(true);
			String text = fragment.cardCodeEdit.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				LoadingDialog.showLoading(fragment.mContext, fragment.getString(R.string.refresh_txt));
				fragment.request(1001);
			}
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
