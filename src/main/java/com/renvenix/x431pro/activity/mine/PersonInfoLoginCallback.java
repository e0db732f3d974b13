/*
 * LoginManager for PersonInformationFragment that first runs the superclass success handling. It
 * then calls the fragment's onResume directly so the fragment refreshes after the login.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;

import com.renvenix.x431pro.activity.login.LoginManager;

final class PersonInfoLoginCallback extends LoginManager {
    final PersonInformationFragment fragment;

    PersonInfoLoginCallback(PersonInformationFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int serviceId, Object responseObject) {
        super.onSuccess(serviceId, responseObject);
        this.fragment.onResume();
    }
}
