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
    final public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read with the incoming characters replacing dstart..dend, then
        // checks that whole string against the fragment's numberRegex.
        StringBuilder stringBuilder = new StringBuilder(dest);
        stringBuilder.replace(dstart, dend, source.subSequence(start, end).toString());
        if (!stringBuilder.toString().matches(this.fragment.numberRegex)) {
            // An empty replacement drops the whole edit; otherwise the source is kept unchanged.
            return "";
        }
        return source;
    }
}
