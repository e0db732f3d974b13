/*
 * Refreshes the Wi-Fi print screen's network label on each broadcast it receives. It shows the
 * current SSID when Wi-Fi is connected and the not-connected text otherwise, both after the same
 * prefix string. The intent's contents are not read, so every registered action triggers the same
 * refresh.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.europro4.R;

/**
 * <br>Description: 弄清网络变化
 */
public final class WifiStateReceiver extends BroadcastReceiver {

    final WifiPrintSettingFragmentForMacto wifiFragment;

    public WifiStateReceiver(WifiPrintSettingFragmentForMacto wifiFragment) {
        this.wifiFragment = wifiFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (wifiFragment.isWifiConnected()) {
            wifiFragment.currentWifiText.setText(wifiFragment.getString(R.string.print_launch_set_twostep_wifiname) + wifiFragment.getCurrentWifiName());
        } else {
            wifiFragment.currentWifiText.setText(wifiFragment.getString(R.string.print_launch_set_twostep_wifiname) + wifiFragment.getString(R.string.tv_unconnect));
        }
    }
}
