/*
 * Holds the row LinearLayout of a SpecialFunctionAdapter row, which getView empties and refills
 * with cells on every bind.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.LinearLayout;

final class SpecialFunctionViewHolder {
    SpecialFunctionViewHolder(SpecialFunctionAdapter specialFunctionAdapter) {
        super();
        this.owner = specialFunctionAdapter;
    }

    LinearLayout layout;
    final SpecialFunctionAdapter owner;

}
