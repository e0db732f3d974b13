/*
 * Broadcast receiver that keeps the PersonInformationFragment it was built with. On each broadcast
 * it reads the intent's action and compares it with "login", ignoring case.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginStateReceiver extends BroadcastReceiver {
	final PersonInformationFragment fragment;

	LoginStateReceiver(PersonInformationFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		intentAction.equalsIgnoreCase("login");
	}
}
