package com.renvenix.wifiprinter;

import java.util.TimerTask;

/**
 * Twelve seconds after a connection attempt: the network the tablet is on now, while the screen
 * is still open.
 */
final class PrintTestTimerTask extends TimerTask {
	final PrintTestHandler handler;

	PrintTestTimerTask(PrintTestHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (!handler.printTest.isFinishing()) {
			handler.printTest.postWifiState();
		}
	}
}
