/*
 * Location callback that only writes the latitude, longitude and location type it receives to the
 * debug log under the "msp" tag. It stores nothing and changes no activity state.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.common.log.Logger;
import com.renvenix.location.LocationCallback;
import com.renvenix.location.model.LocationInfo;

final class MainLocationListener implements LocationCallback {
    final MainActivity activity;

    MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocation(LocationInfo locationInfo) {
        Logger.debug("msp", "locationInfo:" + locationInfo.getLat() + " " + locationInfo.getLon() + " " + locationInfo.getLocationType());
    }
}
