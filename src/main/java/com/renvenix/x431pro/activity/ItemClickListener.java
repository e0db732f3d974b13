/*
 * Passes a click to notifyItemChanged with the view's Integer tag as the index, the same as
 * ItemTagClickListener.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class ItemClickListener implements android.view.View.OnClickListener {

    final BaseTitleActivity activity;

    ItemClickListener(BaseTitleActivity basetitleactivity) {
        this.activity = basetitleactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.notifyItemChanged(((Integer) v.getTag()).intValue(), v);
    }
}
