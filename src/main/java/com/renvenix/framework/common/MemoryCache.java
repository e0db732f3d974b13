package com.renvenix.framework.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept in memory by name for the time the app runs, to hand them from one screen to the next.
 */
public final class MemoryCache {
    private static final MemoryCache instance = new MemoryCache();
    private final Map<String, Object> values = new HashMap<String, Object>();

    private MemoryCache() {
    }

    public static MemoryCache getInstance() {
        return instance;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
