/*
 * Broadcast receiver that makes WalletFragment refresh its wallet whenever a "login" or "logout"
 * action arrives; any other action is ignored.
 */
package com.renvenix.x431pro.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 我的钱包-首页接收登入和注销的广播
 * */
final class LoginStateReceiver extends BroadcastReceiver {
	final WalletFragment fragment;

	LoginStateReceiver(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Both branches make the same call, so login and logout differ only in which action
		// matched.
		if ("login".equals(action)) {
			fragment.refreshWallet();
		} else if ("logout".equals(action)) {
			fragment.refreshWallet();
		}
	}
}
