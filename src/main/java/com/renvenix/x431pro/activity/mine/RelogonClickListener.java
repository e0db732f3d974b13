/*
 * Positive button of PayTypeHandler's login-conflict dialog. Each click builds a new LoginManager
 * from the fragment's context and calls relogin.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.x431pro.activity.login.LoginManager;

final class RelogonClickListener implements View.OnClickListener {
	final PayTypeHandler handler;

	RelogonClickListener(PayTypeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		new LoginManager(handler.fragment.mContext).relogin();
	}
}
