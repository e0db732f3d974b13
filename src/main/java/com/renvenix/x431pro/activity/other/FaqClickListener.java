package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * FAQ tile: opens the questions and answers PDF.
 */
final class FaqClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    FaqClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        OtherFragment.openFaq(fragment);
    }
}
