package com.renvenix.location;

import com.renvenix.location.model.LocationInfo;

/**
 * Told the place the device was found at.
 */
public interface LocationCallback {
    void onLocation(LocationInfo locationInfo);
}
