/*
 * Positive-button listener of RegisterPromptHelper.showRegisterPrompt. It forwards the click to
 * onRegister, which the helper's subclass implements.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    final RegisterPromptHelper helper;

    RegisterClickListener(RegisterPromptHelper registerPromptHelper) {
        this.helper = registerPromptHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onRegister();
    }
}
