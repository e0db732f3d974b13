package com.renvenix.cache;

/**
 * Holds the data last fetched for the signed-in device, so that screens can show it again without
 * asking the cloud; cleared (null) when the device changes.
 */
public final class CacheManager {
    private static CacheManager instance;
    public Object cachedData;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }
}
