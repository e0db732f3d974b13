/*
 * Routes a click to notifyCallbackItem with the clicked view's Integer tag as the index; it
 * behaves the same as ActionClickListener.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class SecondActionClickListener implements android.view.View.OnClickListener {

    final BaseTitleActivity activity;

    SecondActionClickListener(BaseTitleActivity basetitleactivity) {
        this.activity = basetitleactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.notifyCallbackItem(((Integer) v.getTag()).intValue(), v);
    }
}
