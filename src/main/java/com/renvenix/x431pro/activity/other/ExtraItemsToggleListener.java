package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Title of the other-container edition: shows or hides the extra tiles, from the next rebuild on.
 */
final class ExtraItemsToggleListener implements View.OnClickListener {
    final OtherFragment fragment;

    ExtraItemsToggleListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setShowExtraItems(!fragment.showExtraItems);
    }
}
