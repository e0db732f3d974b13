/*
 * After each edit to FindPasswordActivity's account field, stores the text in account and sends
 * request 201 once it is exactly 12 characters long. Unlike the Done-key path, no two-second
 * throttle applies and lastRequestTime is not updated.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用户账号输入事件监听
 *
 */
final class AccountInputWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    AccountInputWatcher(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.account = activity.accountEdit.getText().toString();
        if (activity.account.length() == 12) {
            activity.doRequest(201, true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
