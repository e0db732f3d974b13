/*
 * Attaches the owner's shared ValueTextWatcher to a value field while it has focus and removes it
 * when focus leaves. Only the focused field's edits reach the owner, and the focused view is
 * recorded on the owner.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;
import android.widget.EditText;

final class ValueFocusChangeListener implements View.OnFocusChangeListener {
    final ModifySampleDSFragmentForSetting owner;

    private ValueFocusChangeListener(final ModifySampleDSFragmentForSetting modify) {
        super();
        this.owner = modify;
    }

    ValueFocusChangeListener(final ModifySampleDSFragmentForSetting modify, final byte b) {
        this(modify);
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        final EditText editText = (EditText)v;
        // The watcher is created once, on the first focus change, and every field reuses it.
        if (this.owner.helper == null) {
            this.owner.helper = new ValueTextWatcher(this.owner, (byte)0);
        }
        if (hasFocus) {
            this.owner.focusedView = v;
            editText.addTextChangedListener(this.owner.helper);
        }
        else {
            editText.removeTextChangedListener(this.owner.helper);
        }
    }
}
