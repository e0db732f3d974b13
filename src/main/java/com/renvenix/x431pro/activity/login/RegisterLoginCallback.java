package com.renvenix.x431pro.activity.login;

/**
 * The login of a just registered account: once it succeeds the registration goes on.
 */
final class RegisterLoginCallback implements LoginSuccessCallback {
    final RegisterActivity activity;

    RegisterLoginCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        activity.openNextStep();
    }
}
