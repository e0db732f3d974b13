/*
 * Calls the owning ClearableEditText's updateClearIcon after every edit so its clear icon follows
 * the current text; the two earlier TextWatcher callbacks do nothing.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear icon of a ClearableEditText while it holds text.
 */
final class ClearIconTextWatcher implements TextWatcher {
    /**
     * The edit box whose icon is refreshed, set once by the constructor.
     */
    final ClearableEditText editText;

    ClearIconTextWatcher(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the change is applied, so updateClearIcon sees the new text, including an
        // empty box after clearing.
        editText.updateClearIcon();
    }
}
