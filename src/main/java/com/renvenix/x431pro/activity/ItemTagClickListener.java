/*
 * Passes a click to notifyItemChanged with the clicked view's Integer tag as the index; a missing
 * or non-Integer tag makes the cast fail.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class ItemTagClickListener implements android.view.View.OnClickListener {

    final BaseTitleActivity activity;

    ItemTagClickListener(BaseTitleActivity basetitleactivity) {
        this.activity = basetitleactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.notifyItemChanged(((Integer) v.getTag()).intValue(), v);
    }
}
