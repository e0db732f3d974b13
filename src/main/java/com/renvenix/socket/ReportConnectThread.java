/*
 * Runs ReportController.connect with the controller's stored host and port on a new thread, so the
 * caller is not blocked while connecting.
 */
package com.renvenix.socket;

import com.renvenix.socket.util.SocketLog;

final class ReportConnectThread extends Thread {
	final ReportController owner;

	ReportConnectThread(ReportController controller) {
		super();
		this.owner = controller;

	}

	@Override
	public final void run() {
		super.run();
		try {
			SocketLog.info(owner.tag, String.format(
					"connect ReportSocketControler ip=%s port=%d",
					this.owner.host, Integer.valueOf(this.owner.port)));
			this.owner.connect(this.owner.host, this.owner.port);
		} catch (Exception e) {
			SocketLog
					.info(this.owner.tag,
							"connect ReportSocketControler error---:"
									+ e.toString());
			e.printStackTrace();
		}
	}
}
