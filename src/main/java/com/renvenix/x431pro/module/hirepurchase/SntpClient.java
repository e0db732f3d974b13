package com.renvenix.x431pro.module.hirepurchase;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class SntpClient {
    long ntpTime;
    long nanoTimeAtReply;
    private long roundTripDelay;

    private static long readUnsignedInt(byte[] array, int offset) {
        int b1 = array[offset + 0];
        if ((b1 & 0x80) == 0x80) {
            b1 = (b1 & 0x7f) + 128;
        }
        int b2 = array[offset + 1];
        if ((b2 & 0x80) == 0x80) {
            b2 = (b2 & 0x7f) + 128;
        }
        int b3 = array[offset + 2];
        if ((b3 & 0x80) == 0x80) {
            b3 = (b3 & 0x7f) + 128;
        }
        int b4 = array[offset + 3];
        if ((b4 & 0x80) == 0x80) {
            b4 = (b4 & 0x7f) + 128;
        }
        return (((long) b1) << 24) + (((long) b2) << 16) + (((long) b3) << 8)
                + b4;
    }

    private static long readNtpTimestamp(byte[] array, int offset) {
        long seconds = readUnsignedInt(array, offset);
        long fraction = readUnsignedInt(array, offset + 4);
        return ((seconds - 2208988800L) * 1000L) + ((fraction * 1000L) / 0x100000000L);
    }

    public final boolean requestTime(String host, int port) {
        try {
            DatagramSocket dataSocket = new DatagramSocket();
            dataSocket.setSoTimeout(10 * 1000);
            InetAddress address = InetAddress.getByName(host);
            byte[] array = new byte[48];
            DatagramPacket packet = new DatagramPacket(array, array.length,
                    address, port);
            array[0] = 0x1b;
            long localTimeMillis = System.currentTimeMillis();
            long sendTicks = System.nanoTime() / 1000000L;
            long seconds = localTimeMillis / 1000L;
            seconds += 2208988800L;
            array[40] = (byte) (seconds >> 24);
            array[41] = (byte) (seconds >> 16);
            array[42] = (byte) (seconds >> 8);
            array[43] = (byte) (seconds >> 0);
            long fraction = ((localTimeMillis - (seconds - 2208988800L) * 1000L) * 0x100000000L) / 1000L;
            array[44] = (byte) (fraction >> 24);
            array[45] = (byte) (fraction >> 16);
            array[46] = (byte) (fraction >> 8);
            array[47] = (byte) (Math.random() * 255.0);
            dataSocket.send(packet);
            packet = new DatagramPacket(array, array.length);
            dataSocket.receive(packet);
            long responseTicks = System.nanoTime() / 1000000L;
            dataSocket.close();
            long receiveTime = readNtpTimestamp(array, 32);
            long transmitTime = readNtpTimestamp(array, 40);
            ntpTime = transmitTime + (responseTicks - sendTicks) / 2L;
            nanoTimeAtReply = responseTicks;
            roundTripDelay = (responseTicks - sendTicks)
                    - (transmitTime - receiveTime);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
