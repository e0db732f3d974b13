/*
 * Handles controller messages on the handler's thread: 8194 starts the report heartbeat timer and
 * 8195 stops it; other codes are ignored.
 */
package com.renvenix.socket;

import android.os.Handler;
import android.os.Message;

final class ReportMessageHandler extends Handler {
	final ReportController owner;

	ReportMessageHandler(ReportController controller) {
		super();
		this.owner = controller;
	}

	@Override
	public final void handleMessage(final Message event) {
		switch (event.what) {
		case 8194:
			this.owner.heartbeatTimer.start();

			break;
		case 8195:
			this.owner.heartbeatTimer.stop();
			break;
		default:
			break;
		}
	}
}
