/*
 * Takes the result of a vehicle lookup for an IMReadinessFragment and writes it into that
 * fragment's make, model, year and packageId fields. Afterwards it redraws the fragment, but only
 * while the fragment is attached.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;

/**
 * The vehicle found for the readiness screen's VIN: its make, model and year replace the ones
 * shown. A failed lookup keeps them.
 */
final class VehicleInfoCallback implements DiagnoseCallback {
    final IMReadinessFragment fragment;

    VehicleInfoCallback(IMReadinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed() {
        if (fragment.isAdded()) {
            fragment.refreshInfo();
        }
    }

    @Override
    public void onResult(Bundle info) {
        // Each key is copied only when its string is non-empty, so a missing or blank value keeps
        // the fragment's earlier one. For example, a Bundle holding only "year" changes just year.
        if (!TextUtils.isEmpty(info.getString("carBrand"))) {
            fragment.make = info.getString("carBrand");
        }
        if (!TextUtils.isEmpty(info.getString("market_car_model"))) {
            fragment.model = info.getString("market_car_model");
        }
        if (!TextUtils.isEmpty(info.getString("year"))) {
            fragment.year = info.getString("year");
        }
        if (!TextUtils.isEmpty(info.getString("autoCode"))) {
            fragment.packageId = info.getString("autoCode");
        }
        if (fragment.isAdded()) {
            fragment.refreshInfo();
        }
    }
}
