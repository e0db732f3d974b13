/*
 * Switches ProfileFragmentForThrottle's login button label when login state broadcasts arrive. A
 * "login" action shows the exit label and "logout" shows the login label, both matched ignoring
 * case. Any other action is ignored, as is a null button.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.europro4.R;

final class ProfileLoginReceiver extends BroadcastReceiver {
    final ProfileFragmentForThrottle fragment;

    ProfileLoginReceiver(ProfileFragmentForThrottle throttle) {
        super();
        this.fragment = throttle;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (intentAction.equalsIgnoreCase("login")) {
            if (fragment.loginButton != null) {
                fragment.loginButton.setText(R.string.exit_login);
            }
        } else if (intentAction.equalsIgnoreCase("logout")) {
            if (fragment.loginButton != null) {
                fragment.loginButton.setText(R.string.login_right);
            }
        }
    }
}
