/*
 * Third-button listener of RegisterPromptHelper.showRegisterPrompt. It forwards the click to
 * onEnterAsGuest, which the helper's subclass implements.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class GuestClickListener implements View.OnClickListener {
    final RegisterPromptHelper helper;

    GuestClickListener(RegisterPromptHelper registerPromptHelper) {
        this.helper = registerPromptHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onEnterAsGuest();
    }
}
