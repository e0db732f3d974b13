package com.renvenix.stub.ntp;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * STAND-IN for a network time (SNTP) server, which the hire-purchase time service asks
 * (SyncTimeRunnable through SntpClient). A small UDP server on a free port of 127.0.0.1: each
 * client request (mode 3) is answered with a server reply (mode 4, stratum 1) carrying this
 * server's clock, which is the JVM's clock moved by setOffset (to play a device whose clock is
 * wrong). pointAppAt() sets the settings ntp_server_host and ntp_server_port to it.
 */
public final class SntpServer {
    /** Seconds from 1900-01-01 (NTP's epoch) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private DatagramSocket socket;
    private volatile long offsetMillis;

    /** Starts the server; returns its UDP port. */
    public synchronized int start() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "sntp-stand-in");
        thread.setDaemon(true);
        thread.start();
        return socket.getLocalPort();
    }

    public synchronized void stop() {
        if (socket != null) {
            socket.close();
        }
    }

    /** The server's time is the JVM's clock plus offsetMillis. */
    public void setOffset(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

    public long now() {
        return System.currentTimeMillis() + offsetMillis;
    }

    /** Points the app's time server settings at this server. */
    public static void pointAppAt(Context context, SntpServer server) {
        PreferenceHelper.getInstance(context).putString("ntp_server_host", "127.0.0.1");
        PreferenceHelper.getInstance(context).putInt("ntp_server_port", server.socket.getLocalPort());
    }

    private void serve() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = now();
                if (request.getLength() < 48 || (buffer[0] & 0x7) != 3) {
                    continue;
                }
                byte[] reply = new byte[48];
                // leap indicator 0, version as asked, mode 4 (server)
                reply[0] = (byte) ((buffer[0] & 0x38) | 4);
                reply[1] = 1;
                reply[2] = buffer[2];
                reply[3] = (byte) -20;
                reply[12] = 'L';
                reply[13] = 'O';
                reply[14] = 'C';
                reply[15] = 'L';
                writeTimestamp(reply, 16, received);
                // originate = the client's transmit time
                System.arraycopy(buffer, 40, reply, 24, 8);
                writeTimestamp(reply, 32, received);
                writeTimestamp(reply, 40, now());
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (IOException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000L + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }
}
