package com.renvenix.im.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvenix.x431pro.utils.ThemeUtils;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FriendListFragment fragment;

    SearchEditorActionListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the Send or Done action, or Enter on key down. Repeated taps are filtered.
        // Returning false lets default handling still run.
        if ((actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) && !ThemeUtils.isRepeatClick()) {
            this.fragment.submitSearch();
        }
        return false;
    }
}
