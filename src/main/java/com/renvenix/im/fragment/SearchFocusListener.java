/*
 * When the view loses focus, hides the soft keyboard. When it gains focus, fires event 39315, the
 * same event SearchBoxClickListener fires.
 */
package com.renvenix.im.fragment;

import android.view.View;

import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.golo3.event.EventManager;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final FriendListFragment fragment;

    SearchFocusListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The fragment's inputMethodManager is not null-checked here, so it must already be
            // set before focus is lost.
            this.fragment.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            EventManager.getInstance(FileChooserService.class).fireEvent(39315, new Object[0]);
        }
    }
}
