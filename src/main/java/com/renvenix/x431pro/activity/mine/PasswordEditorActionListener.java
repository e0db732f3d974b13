/*
 * Submits the password form when the keyboard's Done action is pressed, hiding the soft keyboard
 * first through the field's window token.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final ModifyPasswordFragment owner;

    PasswordEditorActionListener(final ModifyPasswordFragment modify) {
        super();
        this.owner = modify;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean consumed = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            ModifyPasswordFragment.submitPassword(this.owner);
            consumed = true;
        }
        // True marks the Done action as handled. Any other action returns false and keeps its
        // default behavior.
        return consumed;
    }
}
