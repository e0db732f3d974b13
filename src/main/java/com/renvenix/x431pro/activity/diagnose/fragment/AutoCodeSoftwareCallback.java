/*
 * Applies a vehicle lookup result to its fragment, keeping the earlier brand, model, year and
 * softId wherever the result leaves a value empty. Both failure and success end with updateCarInfo
 * followed by processSoftIds. Processing therefore always continues with whatever values the
 * fragment holds at that point.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;

/**
 * The callback to handle software id.
 */
final class AutoCodeSoftwareCallback implements DiagnoseCallback {
    final AutoCodeDiagnoseFragment fragment;

    AutoCodeSoftwareCallback(AutoCodeDiagnoseFragment diagnoseFragmentPad) {
        this.fragment = diagnoseFragmentPad;
    }

    @Override // com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback
    public final void onFailed() {
        if (this.fragment.isAdded()) {
            this.fragment.updateCarInfo();
            this.fragment.processSoftIds();
        }
    }

    @Override // com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback
    public final void onResult(Bundle bundle) {
        if (this.fragment.isAdded()) {
            String string = bundle.getString("autoCode");
            // Each field is overwritten only when the bundle's value passes the emptiness check.
            // For example, carBrand "" leaves brand unchanged.
            if (!StringUtils.isEmpty(bundle.getString("carBrand"))) {
                this.fragment.brand = bundle.getString("carBrand");
            }
            if (!StringUtils.isEmpty(bundle.getString("market_car_model"))) {
                this.fragment.model = bundle.getString("market_car_model");
            }
            if (!StringUtils.isEmpty(bundle.getString("year"))) {
                this.fragment.year = bundle.getString("year");
            }
            if (!StringUtils.isEmpty(string)) {
                Logger.info("kmorgan", "小S项目，采用力洋返回的packageid:" + string);
                this.fragment.softId = string;
            }
            // onFailed makes the same two calls. A failed lookup and a result with only empty
            // fields therefore lead to the same processing.
            this.fragment.updateCarInfo();
            this.fragment.processSoftIds();
        }
    }
}
