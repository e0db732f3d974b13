/*
 * After each edit to RegisterActivity's password field, stores the text in password and updates
 * the register button. A non-empty password defers to isInputComplete, and an empty one disables
 * the button. Unlike the other registration watchers, no format rule is checked here.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入事件监听
 *
 */
final class PasswordWatcher implements TextWatcher {
    final RegisterActivity activity;

    PasswordWatcher(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.password = activity.passwordEdit.getText().toString();
        // Clearing the field disables the register button.
        if (activity.password.length() > 0) {
            activity.registerButton.setEnabled(activity.isInputComplete());
        } else {
            activity.registerButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
