/*
 * A click on the search box gives the search field focus, toggles the soft keyboard for it and
 * fires event 39315 through the FileChooserService event manager.
 */
package com.renvenix.im.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.golo3.event.EventManager;

final class SearchBoxClickListener implements View.OnClickListener {
    final FriendListFragment fragment;

    SearchBoxClickListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The field is made focusable in touch mode before requestFocus, because otherwise a
        // touch-driven request can fail.
        if (!this.fragment.searchEditText.hasFocus()) {
            this.fragment.searchEditText.setFocusable(true);
            this.fragment.searchEditText.setFocusableInTouchMode(true);
            this.fragment.searchEditText.requestFocus();
        }
        // The input method manager is fetched on first use and cached on the fragment, where
        // ShowKeyboardTask and SearchFocusListener also use it.
        if (this.fragment.inputMethodManager == null) {
            this.fragment.inputMethodManager = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Toggling shows a hidden keyboard and hides one that was shown implicitly, so a second
        // click can close it.
        this.fragment.inputMethodManager.toggleSoftInputFromWindow(this.fragment.searchEditText.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        EventManager.getInstance(FileChooserService.class).fireEvent(39315, new Object[0]);
    }
}
