/*
 * Handles a tap on a row's help button, which the adapter enables only after its help decision
 * passes. It logs a StatService "help" event labelled with the trimmed title, a hyphen and the
 * "serialNo" preference, then forwards the view and row position to the fragment if one is
 * attached.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

final class HelpClickListener implements View.OnClickListener {
    private final BasicFaultCodeBean bean;
    private final int position;
    private final FaultCodeListAdapter adapter;

    HelpClickListener(FaultCodeListAdapter faultCodeListAdapter, BasicFaultCodeBean basicFaultCodeBean, int i) {
        this.adapter = faultCodeListAdapter;
        this.bean = basicFaultCodeBean;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String string = PreferenceHelper.getInstance(this.adapter.context).getString("serialNo");
        // The event is sent before the fragment check, so a tap is logged even when no fragment is
        // attached.
        StatService.onEvent(this.adapter.context, "help", this.bean.getTitle().trim() + "-" + string);
        if (this.adapter.fragment != null) {
            this.adapter.fragment.onItemButtonClick(view, this.position);
        }
    }
}
