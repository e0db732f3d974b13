package com.renvenix.stub.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Wi-Fi thermal printer on the LAN (an HLK Wi-Fi module in front of a printer),
 * on loopback only. Discovery: a UDP datagram "HLK" sent to it is answered with "HLK-PRINTER"; the
 * app takes the sender's address as the printer IP. Printing: raw data sent over TCP to the print
 * port is kept, one job a connection. The app reaches the discovery through the settings
 * "wifi_printer_discovery_host" and "wifi_printer_discovery_port" (WifiPrintSettingFragmentForMacto),
 * which take the place of the multicast group 224.0.0.1:988.
 */
public final class WifiPrinterServer {
	public static final String REPLY = "HLK-PRINTER";

	private DatagramSocket udp;
	private ServerSocket tcp;
	private final List<byte[]> jobs = new ArrayList<byte[]>();

	/** Starts both services on 127.0.0.1; returns the discovery port (UDP). */
	public synchronized int start(int printPort) throws IOException {
		udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
		tcp = new ServerSocket();
		tcp.setReuseAddress(true);
		tcp.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), printPort));
		Thread discovery = new Thread(new Runnable() {
			public void run() {
				answerProbes();
			}
		}, "printer-discovery");
		discovery.setDaemon(true);
		discovery.start();
		Thread printing = new Thread(new Runnable() {
			public void run() {
				acceptJobs();
			}
		}, "printer-jobs");
		printing.setDaemon(true);
		printing.start();
		return udp.getLocalPort();
	}

	private void answerProbes() {
		byte[] buffer = new byte[1024];
		while (!udp.isClosed()) {
			try {
				DatagramPacket probe = new DatagramPacket(buffer, buffer.length);
				udp.receive(probe);
				String message = new String(probe.getData(), 0, probe.getLength(), StandardCharsets.US_ASCII);
				if (message.startsWith("HLK")) {
					byte[] reply = REPLY.getBytes(StandardCharsets.US_ASCII);
					udp.send(new DatagramPacket(reply, reply.length, probe.getSocketAddress()));
				}
			} catch (IOException e) {
				return;
			}
		}
	}

	private void acceptJobs() {
		while (!tcp.isClosed()) {
			try {
				Socket client = tcp.accept();
				try {
					InputStream in = client.getInputStream();
					ByteArrayOutputStream job = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1) {
						job.write(buffer, 0, n);
					}
					synchronized (this) {
						jobs.add(job.toByteArray());
					}
				} finally {
					client.close();
				}
			} catch (IOException e) {
				if (tcp.isClosed()) {
					return;
				}
			}
		}
	}

	/** The print jobs received so far. */
	public synchronized List<byte[]> getJobs() {
		return new ArrayList<byte[]>(jobs);
	}

	public synchronized void stop() {
		if (udp != null) {
			udp.close();
		}
		try {
			if (tcp != null) {
				tcp.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
