/*
 * Pairs an SSID with its state, defaulting to blank and NONE.
 */
package com.renvenix.physics.wifi;

public final class WifiStatus {
    
    public String ssid;
    public WifiState state;

    public WifiStatus() {
        super();
        this.ssid = "";
        this.state = WifiState.NONE;
    }
}
