/*
 * Handles broadcasts for the login screen. On a password-reset action it clears the typed and
 * saved password when the reset user matches the entered username, and then reloads session info.
 * On a locale change it finishes the login activity.
 */
package com.renvenix.x431pro.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Clears the entered password after a password reset and closes the login
 * screen when the locale changes.
 */
final class LoginResetReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    LoginResetReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final String name = intent.getStringExtra("username");
        // The reset action is matched ignoring case, while the locale action below must match
        // exactly; both checks run on every intent.
        if (action.equalsIgnoreCase("RESET_PASSWORD")) {
            if (name.equals(activity.usernameEdit.getText().toString())) {
                activity.passwordEdit.setText("");
                activity.savedPassword = "";
            }
            // Session info is reloaded with a fresh helper whether or not the username matched.
            LoginSessionHelper loginSessionHelper = new LoginSessionHelper();
            activity.sessionInfo = loginSessionHelper.loadSessionInfo();
        }
        if (action.equals("android.intent.action.LOCALE_CHANGED")) {
            activity.finish();
        }
    }
}
