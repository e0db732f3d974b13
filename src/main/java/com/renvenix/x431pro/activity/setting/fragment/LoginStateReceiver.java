/*
 * Handles broadcasts whose action is "refreshtip", "login" or "logout", compared without regard to
 * case. The first asks the settings fragment to refresh its message count. The other two switch
 * the login entry's label between the exit-login and login strings.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.europro4.R;

final class LoginStateReceiver extends BroadcastReceiver {

    final SettingFragmentForMacto settingFragment;

    LoginStateReceiver(SettingFragmentForMacto settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equalsIgnoreCase("refreshtip")) {
            SettingFragmentForMacto.notifyMessageNumChanged(settingFragment);
        } else if (action.equalsIgnoreCase("login")) {
            // The label view may not exist yet, so the text is only set when it is present.
            if (settingFragment.loginText != null) {
                settingFragment.loginText.setText(R.string.exit_login);
            }
        } else if (action.equalsIgnoreCase("logout")) {
            if (settingFragment.loginText != null) {
                settingFragment.loginText.setText(R.string.login_right);
            }
        }
    }

}
