/*
 * After each edit to FindPasswordActivity's verification-code field, refreshes verifyCode and
 * contact from their fields. A four-character code records lastRequestTime and sends request 203,
 * and any other length disables the submit button.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码输入事件监听
 *
 */
final class VerifyCodeWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    VerifyCodeWatcher(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.verifyCode = activity.verifyCodeEdit.getText().toString();
        activity.contact = activity.contactEdit.getText().toString();
        if (4 == activity.verifyCode.length()) {
            // Because lastRequestTime is updated here, a Done-key account request in the next two
            // seconds is refused as too frequent.
            activity.lastRequestTime = System.currentTimeMillis();
            activity.doRequest(203, true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
