package com.renvenix.x431pro.activity.diagnose.fragment;

import android.text.InputFilter;
import android.text.Spanned;

final class RegexInputFilter implements InputFilter {
    final ModifySampleDSFragment fragment;

    private RegexInputFilter(ModifySampleDSFragment modifySampleDSFragment) {
        this.fragment = modifySampleDSFragment;
    }

    RegexInputFilter(ModifySampleDSFragment modifySampleDSFragment, byte b) {
        this(modifySampleDSFragment);
    }

    @Override
    final public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        // Builds the text as it would read with the incoming characters replacing i3..i4, then
        // checks that whole string against the fragment's numberRegex.
        StringBuilder stringBuilder = new StringBuilder(spanned);
        stringBuilder.replace(i3, i4, charSequence.subSequence(i, i2).toString());
        if (!stringBuilder.toString().matches(this.fragment.numberRegex)) {
            // An empty replacement drops the whole edit; otherwise the source is kept unchanged.
            return "";
        }
        return charSequence;
    }
}
