/*
 * Receives the result of a VIN lookup for the car-icon fragment. On failure it opens
 * DiagnoseActivity with the current VIN in a bundle. On a result it either broadcasts a
 * comma-separated car list or shows a single value as a message. Both paths do nothing once the
 * fragment has no activity.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * VIN结果回调
 */
final class VinResultListener implements DiagnoseCallback {
    private final CarIconFragmentForAll fragment;

    VinResultListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed() {
        if (fragment.getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("VIN_CODE", DiagnoseConstants.VIN_CODE);
            ThemeUtils.navigateTo(fragment.getActivity(), DiagnoseActivity.class,
                    new Intent().putExtra("VIN_INFO", bundle));
        }
    }

    @Override
    public void onResult(Bundle bundle) {
        if (fragment.getActivity() != null) {
            // Example: an autoCode of "A,B" splits into ["A", "B"] and goes out in a VIN_CAR_ARRAY
            // broadcast with the current VIN. The bundle must hold autoCode, because contains is
            // called on it directly.
            if (bundle.getString("autoCode").contains(",")) {
                String[] carArray = bundle.getString("autoCode").split(",");
                Intent intent = new Intent("VIN_CAR_ARRAY");
                intent.putExtra("VinArray", carArray);
                intent.putExtra("cur_vin_code", DiagnoseConstants.VIN_CODE);
                if (fragment.getActivity() instanceof DiagnoseActivity) {
                    fragment.getActivity().sendBroadcast(intent);
                } else {
                    // Outside DiagnoseActivity, that activity is opened first and the broadcast is
                    // then sent from the current activity.
                    ThemeUtils.navigateTo(fragment.getActivity(), DiagnoseActivity.class, null);
                    fragment.getActivity().sendBroadcast(intent);
                }
            } else {
                ThemeUtils.showMessage(fragment.getActivity(), "",
                        bundle.getString("autoCode"));
            }
        }
    }
}
