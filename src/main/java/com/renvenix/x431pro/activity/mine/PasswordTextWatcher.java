/*
 * Watches the password fields. Each edit first disables the submit button. Afterward the new and
 * repeat entries are compared and checked, a toast and a tip state are shown, and the button is
 * enabled again only if the owner reports the input complete.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.StringUtil;

final class PasswordTextWatcher implements TextWatcher {
    final ModifyPasswordFragment owner;

    PasswordTextWatcher(final ModifyPasswordFragment modify) {
        super();
        this.owner = modify;
    }

    @Override
    public final void afterTextChanged(Editable arg) {
        String newPwd = this.owner.newPasswordEdit.getText().toString();
        String repeatPwd = this.owner.repeatPasswordEdit.getText().toString();
        // Checks start at six characters. With five or fewer, such as "abc12", any visible tip is
        // hidden instead.
        if (newPwd.length() > 5) {
            // Comparison waits until the repeat entry is no shorter than the new one, so a partly
            // typed repeat isn't flagged.
            if (repeatPwd.length() >= newPwd.length()) {
                // No check runs while the repeat field's view is not visible.
                if(this.owner.repeatPasswordView.getVisibility() == View.VISIBLE) {
                    if (!newPwd.equals(repeatPwd)) {
                        ToastUtils.show(this.owner.mContext, R.string.register_password_not_match);
                        ModifyPasswordFragment.updateTipVisibility(this.owner.passwordTipView, View.VISIBLE, false);
                    }
                    else if (!StringUtil.isValidPassword(newPwd)) {
                        ToastUtils.show(this.owner.mContext, R.string.mine_pwd_wrong);
                        ModifyPasswordFragment.updateTipVisibility(this.owner.passwordTipView, View.VISIBLE, false);
                    }
                    else {
                        ModifyPasswordFragment.updateTipVisibility(this.owner.passwordTipView, View.VISIBLE, true);
                    }
                }
            }
        }
        else {
            if (this.owner.passwordTipView.getVisibility() == View.VISIBLE) {
                ModifyPasswordFragment.updateTipVisibility(this.owner.passwordTipView, View.INVISIBLE, false);
            }
        }
        // If the input is not complete, the button stays disabled from beforeTextChanged.
        if(this.owner.isInputComplete()) {
            this.owner.submitButton.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence arg1, int start, int count, int after) {
        this.owner.submitButton.setEnabled(false);
    }

    @Override
    public final void onTextChanged(CharSequence arg1, int start, int before, int count) {
    }
}
