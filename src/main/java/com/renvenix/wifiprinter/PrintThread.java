package com.renvenix.wifiprinter;

import com.renvenix.x431pro.utils.pdf.PdfFileUtils;

/**
 * Sends text to the printer at printerIp (its raw printing port); a failure shows as a failed
 * connection (309). The buttons are released afterwards (305).
 */
final class PrintThread extends Thread {
	final PrintTest printTest;
	final String printerIp;
	final String text;

	PrintThread(PrintTest printTest, String printerIp, String text) {
		this.printTest = printTest;
		this.printerIp = printerIp;
		this.text = text;
	}

	@Override
	public final void run() {
		if (PdfFileUtils.sendToPrinter(printerIp, text.getBytes()) != 0) {
			printTest.handler.sendEmptyMessage(309);
		}
		printTest.handler.sendEmptyMessage(305);
	}
}
