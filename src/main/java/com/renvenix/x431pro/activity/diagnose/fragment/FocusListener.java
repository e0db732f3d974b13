/*
 * Attaches the fragment's ValueTextWatcher to an EditText while it has focus and removes it when
 * focus leaves, so only the focused field writes limits back to the data stream list.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.EditText;

final class FocusListener implements View.OnFocusChangeListener {
    final ModifySampleDSFragment fragment;

    private FocusListener(ModifySampleDSFragment modifySampleDSFragment) {
        this.fragment = modifySampleDSFragment;
    }

    /**
     * The byte argument is never read; this constructor only forwards to the private one.
     */
    FocusListener(ModifySampleDSFragment modifySampleDSFragment, byte b) {
        this(modifySampleDSFragment);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        // The watcher is created once and stored on the fragment, so every field shares one
        // instance and removal finds the object that was added.
        if (this.fragment.dataStreamHelper == null) {
            this.fragment.dataStreamHelper = new ValueTextWatcher(this.fragment, (byte) 0);
        }
        if (hasFocus) {
            editText.addTextChangedListener(this.fragment.dataStreamHelper);
        } else {
            editText.removeTextChangedListener(this.fragment.dataStreamHelper);
        }
    }
}
