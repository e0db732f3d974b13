/*
 * VIN entry dialog tied to the AI diagnose fragment. A submitted VIN is upper-cased and validated,
 * then stored on the fragment and in the global constant, saved to history and passed on. Scanning
 * launches a scanner, and a dismissal re-checks the vehicle state.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.VinInputDialog;

final class VinInputListener extends VinInputDialog {

    final BaseAIDiagnoseFragment fragment;

    VinInputListener(BaseAIDiagnoseFragment fragment, Context context, String vinHistory) {
        super(context, vinHistory);
        this.fragment = fragment;
    }

    @Override
    public final void onVinSubmitted(String vin) {
        String tempVin = vin.toUpperCase();
        // An invalid VIN does nothing, so the dialog stays open for another try.
        if (ThemeUtils.isValidVin(this.fragment.mContext, tempVin)) {
            this.fragment.vin = tempVin;
            DiagnoseConstants.VIN_CODE = this.fragment.vin;
            this.fragment.showLoading(true);
            ThemeUtils.saveVinHistory(this.fragment.getActivity(), this.fragment.vin);
            // Used instead of a plain dismiss, which here would also reach onDismissed.
            dismissWithoutCallback();
            // onVinEntered runs only while the fragment still holds a VIN dialog reference.
            if (this.fragment.vinInputDialog != null) {
                this.fragment.onVinEntered();
            }
        }
    }

    @Override
    public final void onScanClicked() {
        // If no scanner can be started, a toast is shown and the dialog stays open.
        if (!StringUtils.startScanner(this.fragment.getActivity(), 0x1201, 0)) {
            ThemeUtils.showToast(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.vin_scanapk));
        } else {
            dismissWithoutCallback();
        }
    }

    @Override
    public final void onDismissed() {
        this.fragment.checkVehicleState();
    }
}
