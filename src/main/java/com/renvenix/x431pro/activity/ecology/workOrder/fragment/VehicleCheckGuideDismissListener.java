/*
 * Click handler that hides the vehicle-check fragment's guide view with GONE, so it no longer
 * takes layout space. It then stores true under the ECOLOGY_GUIDE preference key.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;

final class VehicleCheckGuideDismissListener implements View.OnClickListener {
    final VehicleCheckFragment fragment;

    VehicleCheckGuideDismissListener(VehicleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // View.GONE
        fragment.guideView.setVisibility(View.GONE);
        PreferenceHelper.getInstance(fragment.mContext).putBoolean("ECOLOGY_GUIDE", true);
    }
}
