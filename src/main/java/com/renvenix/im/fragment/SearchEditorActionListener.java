package com.renvenix.im.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import com.renvenix.x431pro.utils.ThemeUtils;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FriendListFragment fragment;

    SearchEditorActionListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the Send (4) or Done (6) action, or Enter (66) on key down (0). Repeated taps
        // are filtered. Returning false lets default handling still run.
        if ((actionId == 4 || actionId == 6 || (event != null && 66 == event.getKeyCode() && event.getAction() == 0)) && !ThemeUtils.isRepeatClick()) {
            this.fragment.submitSearch();
        }
        return false;
    }
}
