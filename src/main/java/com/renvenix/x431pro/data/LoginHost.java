package com.renvenix.x431pro.data;

import android.content.Context;

/**
 * The screen a sign-in prompt belongs to: its context (the login handlers start the login and
 * registration screens from it), and how that screen is closed.
 */
public abstract class LoginHost {
	public final Context context;

	public LoginHost(Context context) {
		this.context = context;
	}

	/** Closes the screen that asked for the sign-in. */
	public abstract void finishActivity();
}
