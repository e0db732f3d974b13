/*
 * Copies the clicked entry of the owning popup listener's items into that listener's text view,
 * using the clicked position as the list index.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final SpinnerPopupClickListener clickListener;

    SpinnerItemClickListener(SpinnerPopupClickListener spinnerPopupClickListener) {
        this.clickListener = spinnerPopupClickListener;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Items are cast to CharSequence, so the list must hold strings or other CharSequence
        // values, or the cast throws.
        this.clickListener.textView.setText((CharSequence) this.clickListener.items.get(i));
    }
}
