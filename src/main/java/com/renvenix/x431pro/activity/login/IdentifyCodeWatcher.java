/*
 * Watches the registration verification-code field and sends a check request once the field holds
 * exactly four digits, showing a loading dialog first. The request sent depends on which fields
 * are on screen: 2011 while the contact field is not GONE, otherwise 2021 while the
 * confirm-password field is not GONE. If both are GONE, nothing is sent.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 验证码输入事件监听
 *
 */
final class IdentifyCodeWatcher implements TextWatcher {
    final RegisterActivity activity;

    IdentifyCodeWatcher(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String identifyCode = activity.identifyCodeEdit.getText().toString();
        // The contact field takes precedence, so the confirm-password field is consulted only when
        // the contact field is GONE.
        if (activity.contactEdit.getVisibility() != View.GONE) {
            // Example: "123" and "12a4" send nothing, while "1234" sends the request.
            if (StringUtils.isNumeric(identifyCode) && identifyCode.length() == 4) {
                LoadingDialog.showLoading(activity.context, R.string.register_check_identify_code);
                activity.doRequest(2011);
            }
        } else if (activity.confirmPasswordEdit.getVisibility() != View.GONE) {
            if (StringUtils.isNumeric(identifyCode) && identifyCode.length() == 4) {
                LoadingDialog.showLoading(activity.context, R.string.register_check_identify_code);
                activity.doRequest(2021);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
