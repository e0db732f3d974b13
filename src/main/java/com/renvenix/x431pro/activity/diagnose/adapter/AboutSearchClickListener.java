/*
 * Handles a tap on a fault-code row's about-search button. It logs a StatService "about_search"
 * event labelled with the code's trimmed title, a hyphen and the stored "serialNo" preference. It
 * then hands the tapped view and row position to the adapter's fragment.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

final class AboutSearchClickListener implements View.OnClickListener {
    private final BasicFaultCodeBean bean;
    private final int position;
    private final FaultCodeListAdapter adapter;

    AboutSearchClickListener(FaultCodeListAdapter faultCodeListAdapter, BasicFaultCodeBean basicFaultCodeBean, int i) {
        this.adapter = faultCodeListAdapter;
        this.bean = basicFaultCodeBean;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The serial number is read from preferences at tap time, not when the row was drawn.
        String string = PreferenceHelper.getInstance(this.adapter.context).getString("serialNo");
        StatService.onEvent(this.adapter.context, "about_search", this.bean.getTitle().trim() + "-" + string);
        // With no fragment attached, the tap is only logged.
        if (this.adapter.fragment != null) {
            this.adapter.fragment.onItemButtonClick(view, this.position);
        }
    }
}
