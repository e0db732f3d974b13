package com.renvenix.location.model;

import java.io.Serializable;

/**
 * A place the device was found at: latitude, longitude and the source of the fix.
 */
public class LocationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private final double lat;
    private final double lon;
    private final String locationType;

    public LocationInfo(double lat, double lon, String locationType) {
        this.lat = lat;
        this.lon = lon;
        this.locationType = locationType;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getLocationType() {
        return locationType;
    }
}
