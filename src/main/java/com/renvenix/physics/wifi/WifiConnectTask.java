/*
 * Runs the connect steps on its own thread: power WiFi on if it reads as off, add and select the
 * network, set the static IP, add the route rule, then poll with the shorter asynchronous wait.
 * The first step that fails stores 0 for the SSID and stops.
 */
package com.renvenix.physics.wifi;

/**
 * 异步连接wifi：打开WiFi、添加网络、配置IP、配置路由，然后等待连接
 */
final class WifiConnectTask implements Runnable {
    
    final WifiControl owner;
    final String ssid;
    final String password;
    
    WifiConnectTask(WifiControl wifiEnhanceControl, String ssid, String password) {
        super();
        this.owner = wifiEnhanceControl;
        this.ssid = ssid;
        this.password = password;
    }
    
    @Override
    public final void run() {
        if (!owner.isWifiEnabled() && !owner.setWifiEnabled(true)) {
            owner.setSsidState(ssid, 0);
        } else if (!owner.addNetwork(ssid, password)) {
            owner.setSsidState(ssid, 0);
        } else if (!owner.setStaticIp()) {
            owner.setSsidState(ssid, 0);
        } else if (!owner.setIpRule()) {
            owner.setSsidState(ssid, 0);
        } else {
            owner.waitForConnection(ssid, false);
        }
    }   
    
}
