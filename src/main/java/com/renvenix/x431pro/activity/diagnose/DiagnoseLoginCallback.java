package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.x431pro.activity.login.LoginManager;

/**
 * The login an online diagnosis step waits for; a successful login goes on with the step.
 */
final class DiagnoseLoginCallback extends LoginManager {
    final ChoiceCallback callback;

    DiagnoseLoginCallback(Context context, ChoiceCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int serviceId, Object responseObject) {
        super.onSuccess(serviceId, responseObject);
        callback.onConfirm();
    }
}
