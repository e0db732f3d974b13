/*
 * Keeps RegisterActivity's register button in step with the contact field. After each edit the
 * text is stored in contact, and the button is enabled only if StringUtils.isContactValid accepts
 * it and isInputComplete reports the form ready.
 */
package com.renvenix.x431pro.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.utils.StringUtils;

/**
 * 电话输入事件监听
 *
 */
final class ContactWatcher implements TextWatcher {
    final RegisterActivity activity;

    ContactWatcher(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.contact = activity.contactEdit.getText().toString();
        // Only a contact accepted by isContactValid rechecks the form; an invalid contact disables
        // the button.
        if (StringUtils.isContactValid(activity.contact)) {
            // isInputComplete judges the whole form, so a valid contact alone does not enable the
            // button.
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
