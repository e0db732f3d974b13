/*
 * Login-success callback that calls checkSoftVersion on its SendDiagnosticLogActivity1 once a
 * login completes successfully.
 */
package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.activity.login.LoginSuccessCallback;

/**
 * 登录成功回调
 */
final class ReloginCallback implements LoginSuccessCallback {
    final SendDiagnosticLogActivity1 activity;

    ReloginCallback(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        activity.checkSoftVersion();
    }
}
