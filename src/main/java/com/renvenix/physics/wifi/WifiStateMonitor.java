/*
 * Background thread that polls the owner every 2 seconds until asked to stop. When the stored code
 * for its SSID is 3 but the supplicant reports NONE or CONNECTING, it sends a
 * CUSTOMWiFiConnectDisconnected broadcast and stores 0, so one drop produces one broadcast.
 */
package com.renvenix.physics.wifi;

import android.content.Intent;

public final class WifiStateMonitor extends Thread  {
    
    final WifiControl owner;
    private boolean stopped;
    private String ssid;
    
    public WifiStateMonitor(WifiControl wifiEnhanceControl, String ssid) {
        super();
        this.owner = wifiEnhanceControl;    
        this.ssid = ssid;
        this.stopped = false;
    }
    
    /**
     * stopped is read and written under this object's lock, so a stop request from another thread
     * reaches the loop.
     */
    private synchronized boolean isStopped() {
        return stopped;
    }
    
    public final synchronized void requestStop() {
        stopped = true;
    }
    
    @Override
    public final void run() {
        while (!isStopped()) {
            WifiStatus wiFiState = owner.getCurrentWifiState(ssid); 
            owner.writeLog("getState(ssid)=" + owner.getState(ssid));
            if (owner.getState(ssid) == 3 
                    && (wiFiState.state == WifiState.NONE || wiFiState.state == WifiState.CONNECTING)) {
                owner.writeLog("getState(ssid) == STATE_CONNECTED && wifiState.wpaState == WPAState.NONE ");
                if (owner.context != null) {
                    owner.writeLog("mContext !=null mContext.sendBroadcast");
                    Intent netIntent = new Intent("CUSTOMWiFiConnectDisconnected");
                    owner.context.sendBroadcast(netIntent);
                }
                owner.setSsidState(ssid, 0);
            }
            try {
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }      
    }
}
