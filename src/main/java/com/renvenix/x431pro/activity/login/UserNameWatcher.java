/*
 * After each edit to RegisterActivity's user-name field, stores the text in userName. It enables
 * the register button only when StringUtils.isUserNameValid accepts the name and isInputComplete
 * reports the form ready.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.utils.StringUtils;

/**
 * 用户名输入事件监听
 *
 */
final class UserNameWatcher implements TextWatcher {
    final RegisterActivity activity;

    UserNameWatcher(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The name is stored before validation, so userName holds even an invalid entry.
        activity.userName = activity.userNameEdit.getText().toString();
        if (StringUtils.isUserNameValid(activity.userName)) {
            // The button state is recomputed while the name is valid; an invalid name disables it.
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
