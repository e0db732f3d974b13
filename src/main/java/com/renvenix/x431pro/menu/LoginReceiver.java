/*
 * Updates the title bar's right menu on login and logout broadcasts unless the theme hides that
 * menu; actions are matched ignoring case.
 */
package com.renvenix.x431pro.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;

final class LoginReceiver extends BroadcastReceiver {
    final BadgeController owner;

    LoginReceiver(BadgeController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("login")) {
            if (!ThemeUtils.isRightMenuHidden()) {
                // After login the menu is set to the id 0 instead of a string resource; after
                // logout it shows the login_right entry.
                owner.activity
                        .setRightMenu(new int[]{0});
            }
        } else if (action.equalsIgnoreCase("logout")) {
            if (!ThemeUtils.isRightMenuHidden()) {
                owner.activity
                        .setRightMenu(new int[]{R.string.login_right});
            }
        } else if (action.equalsIgnoreCase("changeFace")) {
        }
    }
}
