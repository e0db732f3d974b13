/*
 * Makes the keyboard's Done action submit the login form by clicking the login activity's login
 * button, so typing Done and tapping the button run the same click handler.
 */
package com.renvenix.x431pro.activity.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 执行登录操作
 */
final class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.loginButton.performClick();// 点击登录按钮
			return true;
		}
		// Any other editor action returns false, so the text view keeps its default handling for
		// it.
		return false;
	}
}
