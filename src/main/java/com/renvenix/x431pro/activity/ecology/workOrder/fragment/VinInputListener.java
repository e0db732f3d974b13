/*
 * VIN dialog for the electronic-check fragment. A submitted VIN is upper-cased and validated, and
 * a valid one is stored on the fragment before diagnosis starts. Input that fails validation is
 * ignored here. The scan button launches an external scanner instead of typing.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.content.Context;

import com.renvenix.x431.europro4.R;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.VinInputDialog;

final class VinInputListener extends VinInputDialog {
    final VehicleElectronicCheckFragment fragment;

    VinInputListener(VehicleElectronicCheckFragment fragment, Context context, String default_content) {
        super(context, default_content);
        this.fragment = fragment;
    }

    @Override
    public final void onVinSubmitted(String vin) {
        // Upper-casing before validation lets lowercase entry pass the same check and be stored in
        // upper case.
        vin = vin.toUpperCase();
        // Validation uses the fragment's context. Nothing on the fragment changes unless this
        // check passes.
        if (ThemeUtils.isVinValid(fragment.mContext, vin)) {
            fragment.vin = vin;
            dismissWithoutCallback();
            // The finished dialog is dropped so that the next showVinInputDialog builds a fresh
            // one. Diagnosis starts either way.
            if (fragment.vinInputDialog != null) {
                fragment.vinInputDialog = null;
            }
            fragment.startDiagnose();
        }
    }

    @Override
    public final void onDismissed() {

    }

    @Override
    public final void onScanClicked() {
        // When startScanner returns false, a vin_scanapk message is shown and the dialog is not
        // dismissed. On success the dialog closes while the scanner runs.
        if (!StringUtils.startScanner(fragment.getActivity(), 4865, 0)) {
            ThemeUtils.showMessage(fragment.getActivity(), fragment.getActivity().getString(R.string.vin_scanapk));
        } else {
            dismissWithoutCallback();
        }
    }
}
