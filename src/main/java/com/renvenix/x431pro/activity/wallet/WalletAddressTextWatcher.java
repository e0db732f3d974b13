/*
 * Text watcher for WalletFragment that hides the password error view on every edit; the before and
 * after callbacks do nothing.
 */
package com.renvenix.x431pro.activity.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 我的钱包-首页，输入钱包口令监听器
 * */
final class WalletAddressTextWatcher implements TextWatcher {
	final WalletFragment fragment;

	WalletAddressTextWatcher(WalletFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Hiding the error on each change clears a stale message as soon as the user starts retyping.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.passwordErrorView.setVisibility(View.GONE);
	}
}
