/*
 * Toggles the check flag on the first bean of a SpecialFunctionAdapter row when the row is
 * clicked, then redraws the list so that row's CheckBox shows the new state.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {

    CheckClickListener(SpecialFunctionAdapter specialFunctionAdapter, int i) {
        super();
        this.owner = specialFunctionAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        boolean b = owner.items.get(position).get(0).isCheck();
        owner.items.get(position).get(0).setCheck(!b);
        owner.notifyDataSetChanged();
    }

    final SpecialFunctionAdapter owner;
    final int position;
}
