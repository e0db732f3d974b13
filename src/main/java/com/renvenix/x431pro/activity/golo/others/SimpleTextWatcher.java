package com.renvenix.x431pro.activity.golo.others;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for subclasses that handle only some of the three events; the others are
 * ignored.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignored unless overridden
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ignored unless overridden
    }

    @Override
    public void afterTextChanged(Editable s) {
        // ignored unless overridden
    }
}
