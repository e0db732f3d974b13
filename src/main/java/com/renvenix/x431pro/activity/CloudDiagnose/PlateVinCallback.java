package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;

/**
 * Result of the diagnosis lookup by the VIN that the plate gave: it goes on to the caller of
 * PlateVinQuery.queryVin, a result with the plate added.
 */
final class PlateVinCallback implements Callback {
    private final PlateVinQuery owner;

    PlateVinCallback(PlateVinQuery plateVinQuery) {
        this.owner = plateVinQuery;
    }

    @Override
    public void onError(int code) {
        owner.getCallback().onError(code);
    }

    @Override
    public void onResult(Bundle data) {
        data.putString("plate", owner.plate);
        owner.getCallback().onResult(data);
    }
}
