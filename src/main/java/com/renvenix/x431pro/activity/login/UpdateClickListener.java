package com.renvenix.x431pro.activity.login;

import android.view.View;

/**
 * The finish page's "update now" button, handled by the page's onClick.
 */
final class UpdateClickListener implements View.OnClickListener {
    final RegisterFinishActivity activity;

    UpdateClickListener(RegisterFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
