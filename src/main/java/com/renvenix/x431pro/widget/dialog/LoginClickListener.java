/*
 * Negative-button listener of RegisterPromptHelper.showRegisterPrompt. It forwards the click to
 * the subclass's onLogin.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final RegisterPromptHelper helper;

    LoginClickListener(RegisterPromptHelper registerPromptHelper) {
        this.helper = registerPromptHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onLogin();
    }
}
