/*
 * Click handler that toggles the activity's right pop-up menu: a showing menu is cancelled and a
 * hidden one is shown.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class ToggleDialogClickListener implements View.OnClickListener {
    final BaseTitleActivity activity;
    
    ToggleDialogClickListener(BaseTitleActivity baseTitleActivity) {
        activity = baseTitleActivity;
    }
    
    @Override
    public final void onClick(View v) {
        if (activity.rightPopMenu.isShowing()) {
            activity.rightPopMenu.cancel();
        } else {
            activity.rightPopMenu.show();
        }
    }
}
