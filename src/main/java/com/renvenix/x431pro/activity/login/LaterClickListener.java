package com.renvenix.x431pro.activity.login;

import android.view.View;

/**
 * The finish page's "later" button, handled by the page's onClick.
 */
final class LaterClickListener implements View.OnClickListener {
    final RegisterFinishActivity activity;

    LaterClickListener(RegisterFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
