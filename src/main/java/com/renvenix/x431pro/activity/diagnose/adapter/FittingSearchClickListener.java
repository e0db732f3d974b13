/*
 * Handles a tap on a row's fitting-search button, which the adapter wires only when fitting search
 * is enabled for that row. It has BeimaiUtils log an event with the code's untrimmed title, then
 * forwards the view and row position to the fragment when one is set.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtils;

final class FittingSearchClickListener implements View.OnClickListener {
    private final BasicFaultCodeBean bean;
    private final int position;
    private final FaultCodeListAdapter adapter;

    FittingSearchClickListener(FaultCodeListAdapter faultCodeListAdapter, BasicFaultCodeBean basicFaultCodeBean, int i) {
        this.adapter = faultCodeListAdapter;
        this.bean = basicFaultCodeBean;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BeimaiUtils.logEvent(this.adapter.context, this.bean.getTitle());
        if (this.adapter.fragment != null) {
            this.adapter.fragment.onItemButtonClick(view, this.position);
        }
    }
}
