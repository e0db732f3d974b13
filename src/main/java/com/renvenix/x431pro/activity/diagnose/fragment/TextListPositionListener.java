/*
 * Shows the page at a chosen position on its fragment, and prints any exception thrown while
 * switching.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.callback.PositionCallback;

/**
 * The listener for handle list position.
 */
final class TextListPositionListener implements PositionCallback {
    final TextListFragment fragment;

    TextListPositionListener(TextListFragment textListFragment) {
        this.fragment = textListFragment;
    }

    @Override // com.renvenix.callback.PositionCallback
    public final void onPositionSelected(int i) {
        try {
            // Only the upper bound is checked here. With pageCount 3, position 3 is ignored.
            if (i <= this.fragment.pageCount - 1) {
                this.fragment.showPage(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
