/*
 * Waits on the fragment's shared multicast socket for a reply containing "HLK-" and reports the
 * outcome to the fragment's result handler. Message 0 carries the sender's address, and message 1
 * means the search failed. Every reported outcome clears the searching flag, which also stops the
 * broadcast thread's send loop.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Message;

import java.net.DatagramPacket;
import java.net.MulticastSocket;

/**
 * <br>Description: 搜索打印机
 */
public final class PrinterDiscoveryThread extends Thread {

    final WifiPrintSettingFragmentForMacto wifiFragment;

    public PrinterDiscoveryThread(WifiPrintSettingFragmentForMacto wifiFragment) {
        this.wifiFragment = wifiFragment;
    }

    public final void run() {
        MulticastSocket ms = wifiFragment.multicastSocket;
        byte[] b = new byte[1024];
        DatagramPacket d; // 将要接收的数据包
        long nowTime;// 搜索结束的时间戳
        // This twelve-second deadline is checked only after some packet arrives. On a quiet
        // network, the socket's ten-second receive timeout ends the wait through the exception
        // path instead.
        nowTime = System.currentTimeMillis() + 12 * 1000;
        while (true) {
            try {
                // The same 1024-byte buffer is reused for every packet. Each packet is decoded
                // only up to its received length, and a longer datagram is cut to the buffer size.
                d = new DatagramPacket(b, b.length);
                ms.receive(d);
                // UDP为非面向连接的协议,每当发组播消息时,所有在该组中的组员都可以接受到。
                String message = new String(b, 0, d.getLength());
                if (message.indexOf("HLK-") != -1) {
                    // Drops the leading slash that InetAddress.toString() puts before the numeric
                    // address.
                    String ipAddress = d.getAddress().toString().substring(1);
                    wifiFragment.searching = false;
                    Message resultMsg = new Message();
                    resultMsg.what = 0;
                    resultMsg.obj = ipAddress;
                    wifiFragment.resultHandler.sendMessage(resultMsg);
                    break;
                }
                // 超时判断
                if (System.currentTimeMillis() > nowTime) {
                    wifiFragment.searching = false;
                    Message resultMsg = new Message();
                    resultMsg.what = 1;
                    wifiFragment.resultHandler.sendMessage(resultMsg);
                    break;
                }
            } catch (Exception e) {
                // 广播尚未开始时继续等待
                if (!wifiFragment.searching) {
                    continue;
                }
                wifiFragment.searching = false;
                Message resultMsg = new Message();
                resultMsg.what = 1;
                wifiFragment.resultHandler.sendMessage(resultMsg);
                break;
            }
        }
    }
}
