package com.renvenix.physics.wifi;

/**
 * One line of the supplicant's SCAN_RESULTS, as WifiControl.getScanResults reads it.
 */
public final class WifiScanResult {
    public String bssid;
    public String frequency;
    /** The signal level (RSSI); Integer.MAX_VALUE when unreadable. */
    public int level;
    /** 0 open, 1 WEP, 2 PSK, 3 EAP. */
    public int security;
    /** 1 WPA-PSK, 2 WPA2-PSK, 3 both, -1 none. */
    public int pskType;
    public String ssid;
    public boolean isConnected;
}
