package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.utils.StringUtils;

/**
 * 确认密码输入事件监听
 *
 */
final class ConfirmPasswordWatcher implements TextWatcher {
    final RegisterActivity activity;

    ConfirmPasswordWatcher(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.confirmPassword = activity.confirmPasswordEdit.getText().toString();
        // The confirmation is checked with the password rule only and is not compared with the
        // password here; an invalid value disables the button.
        if (StringUtils.isPasswordValid(activity.confirmPassword)) {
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
