/*
 * Handles the two VIN buttons on the car-icon fragment. The scan button starts camera VIN scanning
 * and asks for camera permission first when it is missing. The input button switches to
 * InputVinFragment. Both act only when ThemeUtils reports not busy and the activity is ready.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.vin.InputVinFragment;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * VIN扫描按钮点击
 */
final class VinScanClickListener implements View.OnClickListener {
    /**
     * Package-private so that VinScanPermissionCallback can reach the fragment after permission is
     * granted.
     */
    final CarIconFragmentForAll fragment;

    VinScanClickListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_vinscan_obd:
            // The scan path runs only when NetworkUtils reports no network available; with a
            // network, this click does nothing.
            if (!NetworkUtils.isNetworkAvailable(fragment.mContext)) {
                if (!ThemeUtils.isBusy(fragment.mContext)
                        && ThemeUtils.isActivityReady(fragment.getActivity())) {
                    if (!ThemeUtils.hasCameraPermission(fragment.mContext)) {
                        DiagnoseManager.getInstance().checkPermission(
                                fragment.mContext, false,
                                new VinScanPermissionCallback(this));
                    } else {
                        fragment.startVinScan();
                    }
                }
            }
            break;
        case R.id.img_vinscan_input:
            if (!ThemeUtils.isBusy(fragment.mContext)
                    && ThemeUtils.isActivityReady(fragment.getActivity())) {
                // The current fragment name is recorded in DiagnoseManager before the fragments
                // are swapped.
                DiagnoseManager.getInstance().currentFragmentName = InputVinFragment.class
                        .getName();
                fragment.deleteAndAddFragment(InputVinFragment.class.getName(), null, true);
            }
            break;
        default:
            break;
        }
    }
}
