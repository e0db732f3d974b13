/*
 * Repeatedly sends a short probe datagram to the fragment's configured discovery address and port,
 * over the multicast socket it shares with the discovery thread. It keeps going until the
 * fragment's searching flag is cleared.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * <br>Description: 向打印机广播消息
 */
public final class PrinterBroadcastThread extends Thread {

    final WifiPrintSettingFragmentForMacto wifiFragment;

    public PrinterBroadcastThread(WifiPrintSettingFragmentForMacto wifiFragment) {
        this.wifiFragment = wifiFragment;
    }

    public final void run() {
        // The discovery thread treats a receive error as a real failure only once this flag is
        // true.
        wifiFragment.searching = true;
        try {
            InetAddress destAddress = InetAddress.getByName(wifiFragment.multicastAddress);
            wifiFragment.multicastSocket.setTimeToLive(1); // 组播只在本地网段内传播
            String sendData = "HLK";
            byte[] buffer = sendData.getBytes();
            DatagramPacket d = new DatagramPacket(buffer, buffer.length, destAddress, wifiFragment.multicastPort);
            while (wifiFragment.searching) {

                wifiFragment.multicastSocket.send(d);
                // The flag is checked only between sends, so stopping can take up to two seconds.
                // Any exception, such as an unresolvable host, ends the loop with no report.
                Thread.sleep(2000);
            }
        } catch (Exception e) {

        }
    }
}
