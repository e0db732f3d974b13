/*
 * Input filter for the sample value fields. It accepts an edit only if the whole text that would
 * result matches the owner's numberPattern regex, and rejects it otherwise.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.InputFilter;
import android.text.Spanned;

final class DecimalInputFilter implements InputFilter {
    final ModifySampleDSFragmentForSetting owner;

    private DecimalInputFilter(final ModifySampleDSFragmentForSetting modify) {
        super();
        this.owner = modify;
    }

    DecimalInputFilter(final ModifySampleDSFragmentForSetting modify, final byte b) {
        this(modify);
    }

    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        // Builds the text as it would look with source replacing dest between dstart and dend.
        final StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        // Returning "" drops the typed characters. For a deletion the source is empty, so both
        // branches return "" and the deletion always goes through, even if the remaining text
        // fails the pattern.
        if (!builder.toString().matches(this.owner.numberPattern)) {
            return "";
        }
        return source;
    }
}
