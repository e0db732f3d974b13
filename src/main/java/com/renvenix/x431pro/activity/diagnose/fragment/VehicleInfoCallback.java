/*
 * Receives a vehicle lookup result for the AI diagnose fragment, copies the identified vehicle
 * fields onto it and then re-runs its vehicle state check. A failure skips the copy and goes
 * straight to that check.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

final class VehicleInfoCallback implements DiagnoseCallback {
    final BaseAIDiagnoseFragment fragment;

    VehicleInfoCallback(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailed() {
        this.fragment.checkVehicleState();
    }

    @Override
    public final void onResult(Bundle info) {
        // A vehicles list turns checkMode on and stores the bundle on the manager. When plate
        // auto-detect is enabled, a plate from the arguments blanks "corrected" and keeps the mode
        // on, while a list with exactly one entry turns it off and nothing is stored.
        if (info.containsKey("vehicles_list")) {
            this.fragment.checkMode = true;
            Logger.debug("XEE", "智能识别到的VIN力洋查询后也返回多个结果，进入车型选择界面");
            if (PreferenceHelper.getInstance(this.fragment.mContext).getBoolean("is_enable_license_plate_auto_detect", false)) {
                if (this.fragment.plateFromArguments) {
                    info.putString("corrected", "");
                } else if (info.getParcelableArrayList("vehicles_list").size() == 1) {
                    this.fragment.checkMode = false;
                }
            }
            if (this.fragment.checkMode) {
                DiagnoseManager.getInstance().autoSearchResult = info;
            }
        }
        // Bundle.getString returns null for absent keys, so missing fields overwrite the
        // fragment's values with null.
        this.fragment.softId = info.getString("autoCode");
        this.fragment.carBrand = info.getString("carBrand");
        this.fragment.model = info.getString("market_car_model");
        this.fragment.year = info.getString("year");
        this.fragment.plate = info.getString("plate");
        this.fragment.engine = info.getString("engine");
        this.fragment.cylinders = info.getString("cylinders");
        this.fragment.camshaft = info.getString("camshaft");
        this.fragment.displacement = info.getString("displacement");
        this.fragment.checkVehicleState();
    }
}
