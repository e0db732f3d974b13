/*
 * A timer task that toggles the soft keyboard for the fragment, first fetching and caching the
 * input method manager if it is not set.
 */
package com.renvenix.im.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final FriendListFragment fragment;

    ShowKeyboardTask(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.inputMethodManager == null) {
            this.fragment.inputMethodManager = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // This runs on the Timer's thread. A hide flag of 2 is HIDE_NOT_ALWAYS, so a keyboard that
        // is already showing is hidden.
        this.fragment.inputMethodManager.toggleSoftInput(0, 2);
    }
}
