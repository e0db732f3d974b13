/*
 * Hides the soft keyboard through the view's window token when the watched view loses focus;
 * gaining focus does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 失去焦点时隐藏软键盘
 */
final class FocusHideKeyboardListener implements View.OnFocusChangeListener {
    private final CarIconFragmentForAll fragment;

    FocusHideKeyboardListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The input method service is looked up from the fragment's activity on every focus
            // loss, so the fragment must still be attached.
            InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
