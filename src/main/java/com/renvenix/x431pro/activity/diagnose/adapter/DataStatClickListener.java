/*
 * Handles a tap on a row's DTC help button, which the adapter shows in place of about-search when
 * DtcHelpUtil.isDtcEnabled() is true. It asks DtcHelpUtil to show help for the code's untrimmed
 * title, then forwards the view and row position to the fragment if one is set.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpUtil;

final class DataStatClickListener implements View.OnClickListener {
    private final BasicFaultCodeBean bean;
    private final int position;
    private final FaultCodeListAdapter adapter;

    DataStatClickListener(FaultCodeListAdapter faultCodeListAdapter, BasicFaultCodeBean basicFaultCodeBean, int i) {
        this.adapter = faultCodeListAdapter;
        this.bean = basicFaultCodeBean;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DtcHelpUtil.showDtcHelp(this.adapter.context, this.bean.getTitle());
        if (this.adapter.fragment != null) {
            this.adapter.fragment.onItemButtonClick(view, this.position);
        }
    }
}
