/*
 * Checks the login state for the rest of the app; the user counts as logged in when the
 * "login_state" preference equals "1", and its default is "0". checkLogin decides how to respond
 * to a user who is not logged in. logout either asks the user to confirm logging out or opens the
 * login screen.
 */
package com.renvenix.x431pro.data;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LogoutDialog;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;

public final class LoginHelper {

    public static boolean isLoggedIn(Context context) {
        return PreferenceHelper.getInstance(context).getString("login_state",
                "0").equals("1");
    }

    /**
     * 判断是否登录
     */
    public static boolean checkLogin(Context context, int state) {
        boolean isLogin = isLoggedIn(context);
        if (!isLogin) {
            // In registration mode the result comes from StorageHelper.checkRegistration, which is
            // true only with a stored token, a network and a valid login. The state argument is
            // then ignored.
            if (ThemeUtils.isRegistrationMode()) {
                isLogin = StorageHelper.checkRegistration(context);
            } else if (NetworkUtils.isNetworkConnected(GDApplication.getContext())) {
                // With a network, state picks the response: 0 shows a toast, 1 opens the login
                // screen, 3 does both, and any other value does nothing. The result stays false in
                // every case.
                if (state == 1) { // 跳转登录界面
                    startLoginActivity(context);
                } else if (state == 0) { // toast提示
                    ToastUtils.show(context, R.string.login_tip);
                } else if (state == 3) { // toast提示，并且跳转登录界面
                    ToastUtils.show(context, R.string.login_tip);
                    startLoginActivity(context);
                }
            } else {
                // Without a network only a toast appears, whatever the state.
                ToastUtils.show(GDApplication.getContext(),
                        R.string.common_network_unavailable);
            }
        }
        return isLogin;
    }

    /**
     * 跳转到登入界面
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above a LoginActivity already in the task,
        // so the task keeps a single login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void logout(Context context) {
        // The confirm dialog appears only when logged in; otherwise the login screen opens
        // straight away.
        if (isLoggedIn(context)) {
            new LogoutDialog(context).showDialog(context,
                    context.getString(R.string.logout),
                    context.getString(R.string.iflogout));
        } else
            startLoginActivity(context);
    }
}
