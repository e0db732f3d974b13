package com.renvenix.x431pro.data;

import android.content.Intent;

import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.RegisterActivity;
import com.renvenix.x431pro.widget.dialog.RegisterPromptHelper;

/**
 * Prompt handler where entering as a guest ends the whole process instead of returning to the app.
 */
public final class LoginDialogExitHandler extends RegisterPromptHelper {
	final LoginHost host;

	public LoginDialogExitHandler(LoginHost login) {
		host = login;
	}

	@Override
	public final void onRegister() {
		Intent register = new Intent(host.context, RegisterActivity.class);
		host.context.startActivity(register);
	}

	@Override
	public final void onLogin() {
		Intent login = new Intent(host.context, LoginActivity.class);
		host.context.startActivity(login);
	}

	@Override
	public final void onEnterAsGuest() {
		// Terminates the process immediately; nothing after the dismissal runs.
		System.exit(0);
	}

}
