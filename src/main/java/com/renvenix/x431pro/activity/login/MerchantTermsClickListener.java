package com.renvenix.x431pro.activity.login;

import android.app.Activity;
import android.view.View;

/**
 * The terms page's confirm button: the terms count as accepted and the page closes.
 */
final class MerchantTermsClickListener implements View.OnClickListener {
    final RegistMerchantTermsAndPoliciesActivity activity;

    MerchantTermsClickListener(RegistMerchantTermsAndPoliciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
