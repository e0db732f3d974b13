/*
 * Forwards any click to notifyItemChanged with the fixed index 999, without reading the view's
 * tag; FragmentTitleClickListener uses the same value.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class ConstantTagClickListener implements android.view.View.OnClickListener {

    final BaseTitleActivity activity;

    ConstantTagClickListener(BaseTitleActivity basetitleactivity) {
        this.activity = basetitleactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.notifyItemChanged(999, v);
    }
}
