/*
 * Writes the number typed into a limit field back to the selected item of the fragment's data
 * stream list. With badValueType 2 the text sets the maximal value, otherwise the least value,
 * converted with the fragment's unitType. The item is flagged bad when the new value crosses the
 * other stored limit, and text that is not a number stores NaN.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.text.Editable;
import android.text.TextWatcher;


final class ValueTextWatcher implements TextWatcher {
    final ModifySampleDSFragment fragment;

    private ValueTextWatcher(ModifySampleDSFragment modifySampleDSFragment) {
        this.fragment = modifySampleDSFragment;
    }

    ValueTextWatcher(ModifySampleDSFragment modifySampleDSFragment, byte b) {
        this(modifySampleDSFragment);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            // With selectedIndex -1 nothing is parsed, so the catch branch, which also indexes the
            // list, cannot run with -1.
            if (this.fragment.selectedIndex != -1) {
                // Double.valueOf accepts forms such as "1e3" and " 5 " but throws on an empty
                // field.
                double doubleValue = Double.valueOf(editable.toString()).doubleValue();
                if (this.fragment.badValueType == 2) {
                    this.fragment.dataStreamList.get(this.fragment.selectedIndex).setConversionMaximalValue(doubleValue, this.fragment.unitType);
                    // Example: stored least value 10 and a typed maximum of 5 sets the bad flag;
                    // typing 12 clears it.
                    if (doubleValue < this.fragment.dataStreamList.get(this.fragment.selectedIndex).getDbLeastValue()) {
                        this.fragment.dataStreamList.get(this.fragment.selectedIndex).setHadBadValue(true);
                    } else {
                        this.fragment.dataStreamList.get(this.fragment.selectedIndex).setHadBadValue(false);
                    }
                    return;
                }
                this.fragment.dataStreamList.get(this.fragment.selectedIndex).setConversionLeastValue(doubleValue, this.fragment.unitType);
                // Mirror of the maximum case: a least value above the stored maximum sets the bad
                // flag.
                if (doubleValue > this.fragment.dataStreamList.get(this.fragment.selectedIndex).getDbMaximalValue()) {
                    this.fragment.dataStreamList.get(this.fragment.selectedIndex).setHadBadValue(true);
                } else {
                    this.fragment.dataStreamList.get(this.fragment.selectedIndex).setHadBadValue(false);
                }
            }
        } catch (NumberFormatException unused) {
            if (this.fragment.badValueType == 2) {
                this.fragment.dataStreamList.get(this.fragment.selectedIndex).setConversionMaximalValue(Double.NaN, this.fragment.unitType);
            } else {
                this.fragment.dataStreamList.get(this.fragment.selectedIndex).setConversionLeastValue(Double.NaN, this.fragment.unitType);
            }
            // Unparsable text, such as an empty field or a lone "-", stores NaN and clears the bad
            // flag instead of keeping the previous number.
            this.fragment.dataStreamList.get(this.fragment.selectedIndex).setHadBadValue(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
