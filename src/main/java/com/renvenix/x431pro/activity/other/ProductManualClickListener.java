/*
 * Runs OtherFragment.openProductManual with the fragment it was built with on each click.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Product manual tile: opens the manual PDF.
 */
final class ProductManualClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    ProductManualClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        OtherFragment.openProductManual(fragment);
    }
}
