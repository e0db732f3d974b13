/*
 * Applies printer-search results posted by the discovery thread to the Wi-Fi print screen. Message
 * 0 carries the printer address, which is stored in the fragment and under the printer-IP
 * preference before success is shown and the test print button is enabled. Message 1 shows failure
 * and disables that button. Both clear the searching flag and restore the connect button's normal
 * label and enabled state.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.ConfigKeys;

final class WifiPrintHandler extends Handler {

    final WifiPrintSettingFragmentForMacto wifiFragment;

    WifiPrintHandler(WifiPrintSettingFragmentForMacto wifiFragment) {
        this.wifiFragment = wifiFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A result that arrives after the content view is gone is dropped, so a search that ends
        // after the screen closes touches no views. Any other message code is ignored.
        if (wifiFragment.mContentView != null) {
            switch (msg.what) {
                case 0:
                    wifiFragment.searching = false;
                    // The address comes from the discovery thread without its leading slash, ready
                    // for test printing.
                    wifiFragment.printerIp = msg.obj.toString();
                    wifiFragment.preferences.putString(ConfigKeys.WIFI_PRINTER_IP, wifiFragment.printerIp);
                    wifiFragment.resultText.setText(wifiFragment.getString(R.string.print_launch_set_threestep_connectresult)
                            + wifiFragment.getString(R.string.print_launch_set_threestep_successresult));
                    wifiFragment.attachPrintText.setEnabled(true);
                    wifiFragment.attachPrintText.setText(R.string.print_launch_set_threestep_connectbutton);
                    wifiFragment.testPrintButton.setEnabled(true);
                    break;
                case 1:
                    wifiFragment.searching = false;
                    wifiFragment.resultText.setText(wifiFragment.getString(R.string.print_launch_set_threestep_connectresult)
                            + wifiFragment.getString(R.string.print_launch_set_threestep_failureresult));
                    wifiFragment.attachPrintText.setEnabled(true);
                    wifiFragment.attachPrintText.setText(R.string.print_launch_set_threestep_connectbutton);
                    wifiFragment.testPrintButton.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

}
