/*
 * Tells whether each map feature is on by looking up one flag name in the edition's flags through
 * MapConfig.hasFlag.
 */
package com.renvenix.gmap.map.util;

import com.renvenix.gmap.map.config.MapConfig;

/**
 * The map switches of this edition (see MapConfig).
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static boolean isMapAvailable() {
        return MapConfig.hasFlag("isMapAvailable");
    }

    public static boolean isEnabled() {
        return MapConfig.hasFlag("isMapEnabled");
    }

    public static boolean isLocalMap() {
        return MapConfig.hasFlag("isLocalMap");
    }
}
