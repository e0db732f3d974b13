/*
 * On a click, gives the search box focus if it lacks it, then toggles the soft keyboard for the
 * search box's window.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SoftInputToggleClickListener implements View.OnClickListener {
    final UpgradeFragmentForPro fragment;

    SoftInputToggleClickListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onClick(View view) {
        // Focus is taken before toggling so a keyboard that opens types into the search box. The
        // flags make both the show and the hide implicit.
        if (!this.fragment.searchEditText.hasFocus()) {
            this.fragment.searchEditText.setFocusable(true);
            this.fragment.searchEditText.setFocusableInTouchMode(true);
            this.fragment.searchEditText.requestFocus();
        }
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(this.fragment.searchEditText.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
