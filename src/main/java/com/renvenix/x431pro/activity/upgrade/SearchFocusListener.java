/*
 * Hides the on-screen keyboard when the watched view loses focus, using that view's window token.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索输入框失去焦点时隐藏软键盘
 */
final class SearchFocusListener implements View.OnFocusChangeListener {
    final UpgradeFragment fragment;

    SearchFocusListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // getActivity() is null once the fragment is detached, so this relies on the fragment
            // still being attached when focus is lost.
            InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Gaining focus does nothing; only a focus loss reaches this hide call.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
