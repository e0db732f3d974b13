package com.renvenix.wifiprinter;

import com.renvenix.x431.europro4.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * Looks for the printer: sends the "HLK" probe to the discovery address every receive timeout
 * until a reply containing "HLK-" comes (304 with the printer's name and address) or 12 s have
 * passed (306).
 */
final class PrinterSearchThread extends Thread {
	final PrintTest printTest;

	PrinterSearchThread(PrintTest printTest) {
		this.printTest = printTest;
	}

	@Override
	public final void run() {
		long deadline = System.currentTimeMillis() + 12000L;
		byte[] probe = "HLK".getBytes();
		byte[] buffer = new byte[1024];
		try {
			InetAddress address = InetAddress.getByName(printTest.discoveryHost);
			while (System.currentTimeMillis() < deadline) {
				printTest.multicastSocket.send(new DatagramPacket(probe, probe.length, address, printTest.discoveryPort));
				DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
				try {
					printTest.multicastSocket.receive(reply);
				} catch (SocketTimeoutException e) {
					continue;
				}
				String message = new String(buffer, 0, reply.getLength());
				if (message.indexOf("HLK-") != -1) {
					printTest.printerIp = reply.getAddress().getHostAddress();
					printTest.printerName = message;
					printTest.handler.obtainMessage(304, message + " IP:" + printTest.printerIp).sendToTarget();
					return;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		printTest.handler.obtainMessage(306, printTest.getString(R.string.print_test_no_printer)).sendToTarget();
	}
}
