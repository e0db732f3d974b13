/*
 * Handles the keyboard Done action on FindPasswordActivity's account field. It copies the typed
 * text into the activity's account field. When the text is exactly 12 characters long and at least
 * two seconds have passed since lastRequestTime, it records the current time and sends request
 * 201.
 */
package com.renvenix.x431pro.activity.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * 输入事件监听
 *
 */
final class AccountEditorActionListener implements TextView.OnEditorActionListener {
    final FindPasswordActivity activity;

    AccountEditorActionListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.account = activity.accountEdit.getText().toString();
            if (activity.account.length() == 12) {
                // Example: a Done press 1500 ms after the previous request only shows the
                // too-frequent toast and leaves lastRequestTime unchanged.
                if (System.currentTimeMillis() - activity.lastRequestTime < 2000) {
                    ToastUtils.show(activity.context, R.string.retrieve_password_operate_frequently);
                } else {
                    activity.lastRequestTime = System.currentTimeMillis();
                    activity.doRequest(201, true);
                }
            }
        }
        // Returning false reports the action as unhandled.
        return false;
    }
}
