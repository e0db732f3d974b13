/*
 * Forwards key callbacks to its fragment. A back press becomes an onKeyDown call with a synthetic
 * key event, and an item selection goes to selectItem unchanged.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.KeyEvent;

import com.renvenix.callback.KeyEventCallback;

/**
 * The listener for key event
 */
final class TextListKeyListener implements KeyEventCallback {
    final TextListFragment fragment;

    TextListKeyListener(TextListFragment textListFragment) {
        this.fragment = textListFragment;
    }

    @Override // com.renvenix.callback.KeyEventCallback
    public final void onBack() {
        // KeyEvent(0, 4) is an ACTION_DOWN event for KEYCODE_BACK.
        this.fragment.onKeyDown(-999, new KeyEvent(0, 4));
    }

    @Override // com.renvenix.callback.KeyEventCallback
    public final void onItemSelected(int i) {
        this.fragment.selectItem(i);
    }
}
