/*
 * Connection states set from supplicant STATUS replies; NONE is the default.
 */
package com.renvenix.physics.wifi;

public enum WifiState {
    NONE,
    CONNECTING,
    CONNECTED
}
