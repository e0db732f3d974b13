/*
 * Handles a tap on a row's matcoDatabase button, which is attached only when that view was found
 * at inflation. It records a StatService "matco_database" event labelled with the trimmed title, a
 * hyphen and the "serialNo" preference, then forwards the view and position to the fragment when
 * set.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

final class MatcoDatabaseClickListener implements View.OnClickListener {
    private final BasicFaultCodeBean bean;
    private final int position;
    private final FaultCodeListAdapter adapter;

    MatcoDatabaseClickListener(FaultCodeListAdapter faultCodeListAdapter, BasicFaultCodeBean basicFaultCodeBean, int i) {
        this.adapter = faultCodeListAdapter;
        this.bean = basicFaultCodeBean;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The serial number is read from preferences at tap time.
        String string = PreferenceHelper.getInstance(this.adapter.context).getString("serialNo");
        StatService.onEvent(this.adapter.context, "matco_database", this.bean.getTitle().trim() + "-" + string);
        if (this.adapter.fragment != null) {
            this.adapter.fragment.onItemButtonClick(view, this.position);
        }
    }
}
