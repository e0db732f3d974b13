/*
 * Positive button of the login-conflict dialog in PinCardChargeHandler. Each click builds a new
 * LoginManager from the fragment's context and calls relogin.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.x431pro.activity.login.LoginManager;

final class PinCardRelogonClickListener implements View.OnClickListener {
    final PinCardChargeHandler handler;

    PinCardRelogonClickListener(PinCardChargeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        new LoginManager(this.handler.fragment.mContext).relogin();
    }
}
