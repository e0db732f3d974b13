package com.renvenix.x431pro.activity.login;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * The login of the login screen: a successful one closes the screen.
 */
final class LoginScreenManager extends LoginManager {
    final LoginActivity activity;

    LoginScreenManager(LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadingDialog.dismiss(activity);
        activity.finish();
    }
}
