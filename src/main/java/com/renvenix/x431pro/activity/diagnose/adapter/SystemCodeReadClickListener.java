/*
 * Sends a feedback command for one system group when clicked, and does nothing while the owning
 * CarListView has no fragment. The payload is a fixed prefix followed by the code
 * SystemStatusCodeFragment returns for the group index, sent through the fragment's diagnose
 * service.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;

final class SystemCodeReadClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (owner.fragment != null) {
            BaseDiagnoseFragment basediagnosefragment = owner.fragment;
            String s = "00000204" + SystemStatusCodeFragment.getSystemCode(groupIndex);
            basediagnosefragment.diagnoseService.sendFeedback("82", s, 3);
        }
    }

    final CarListView owner;
    final int groupIndex;

    SystemCodeReadClickListener(CarListView carlistview, int groupIndex) {
        owner = carlistview;
        this.groupIndex = groupIndex;
    }
}
