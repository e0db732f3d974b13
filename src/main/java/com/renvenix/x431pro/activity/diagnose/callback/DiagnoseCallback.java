package com.renvenix.x431pro.activity.diagnose.callback;

import android.os.Bundle;

/**
 * The answer of a vehicle lookup: onResult with the vehicle (autoCode, carBrand,
 * market_car_model, year, plate ...), or onFailed.
 */
public interface DiagnoseCallback {
    void onFailed();

    void onResult(Bundle bundle);
}
