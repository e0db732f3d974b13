package com.renvenix.x431pro.activity.login;

/**
 * Told when a login started by {@link LoginManager#relogin(LoginSuccessCallback)} succeeded.
 */
public interface LoginSuccessCallback {
    void onLoginSuccess();
}
