/*
 * Handles a tap on one fault-code row of the comparison list. It records the row's group and child
 * positions on the owning CarListView and in the fragment's selectedPosition array, enables
 * bottom-right buttons 4 and 1 and the button bar, then fires a right-bottom click event. Nothing
 * happens while the owner has no fragment attached.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.module.variant.AppVariant;

final class CompareItemClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (owner.fragment != null) {
            owner.selectedGroup = groupIndex;
            owner.selectedChild = childIndex;
            SystemStatusCodeFragment systemstatuscodefragment = owner.fragment;
            int group = groupIndex;
            int child = childIndex;
            // Index 0 holds the group and index 1 the child, mirroring the owner's selectedGroup
            // and selectedChild.
            systemstatuscodefragment.selectedPosition[0] = group;
            systemstatuscodefragment.selectedPosition[1] = child;
            systemstatuscodefragment.resetBottomRightEnable(4, true);
            systemstatuscodefragment.resetBottomRightEnable(1, true);
            systemstatuscodefragment.setButtonsEnabled(true);
            // Direct mode passes -1 with no view instead of button 1 and the view that
            // getBottomRightView returns for it.
            if (AppVariant.isDirectMode()) {
                systemstatuscodefragment.rightBottomClickEvent(-1, null);
            } else {
                systemstatuscodefragment.rightBottomClickEvent(1, systemstatuscodefragment.getBottomRightView(1));
            }
        }
    }

    final CarListView owner;
    final int groupIndex;
    final int childIndex;

    CompareItemClickListener(CarListView carlistview, int groupIndex, int childIndex) {
        owner = carlistview;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }
}
