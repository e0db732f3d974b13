/*
 * After each edit of the focused value field, parses the text as a double and passes it to the
 * owner's applyInputValue.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

final class ValueTextWatcher implements TextWatcher {
    final ModifySampleDSFragmentForSetting owner;

    private ValueTextWatcher(final ModifySampleDSFragmentForSetting modify) {
        super();
        this.owner = modify;
    }

    ValueTextWatcher(final ModifySampleDSFragmentForSetting modify, final byte b) {
        this(modify);
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        try {
            // When currentIndex is -1, no row is being edited and a parsed value is ignored.
            if (this.owner.currentIndex != -1) {
                this.owner.applyInputValue(Double.valueOf(s.toString()));
            }
        }
        catch (NumberFormatException e) {
            this.owner.applyInputValue(Double.NaN);
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
