/*
 * Click handler that signs the user out: it empties the stored token, sets the login state and
 * auto-login flags to "0", and only after those writes broadcasts "logout".
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;

final class LogoutClickListener implements View.OnClickListener {
	final Context context;

	LogoutClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		prefs.put("token", "");
		prefs.put("login_state", "0");
		prefs.put("if_auto_login", "0");
		context.sendBroadcast(new Intent("logout"));
	}
}
