/*
 * Tears down a ReportController connection on a background thread while holding the controller's
 * lock, so it cannot interleave with other code taking that lock. It stops the heartbeat timer,
 * marks the controller not running, then closes the session and disposes its service and the
 * connector, clearing each field.
 */
package com.renvenix.socket;

import com.renvenix.socket.util.SocketLog;

final class ReportCloseThread extends Thread {
	final ReportController owner;
	final boolean silent;

	ReportCloseThread(ReportController controller, boolean isSilent) {
		super();
		this.owner = controller;
		this.silent = isSilent;
	}

	@Override
	public final void run() {
		super.run();
		this.owner.lock.lock();
		if (this.owner.heartbeatTimer != null) {
			try {
				this.owner.heartbeatTimer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		this.owner.running = false;

		// A silent close, as from onRetryExhausted, keeps the send checker and leaves closed
		// unset, so ConnectTimeoutTask still treats the controller as open and retries.
		if (!this.silent) {
			if (this.owner.sendChecker != null
					&& this.owner.sendChecker.active) {
				SocketLog
						.info(this.owner.tag, "------> mSendChecker.destory");
				this.owner.sendChecker.destroy();
				this.owner.sendChecker = null;
			}

			this.owner.closed = true;
		}

		if (this.owner.session != null) {
			this.owner.session.close(true); // 确保session被关闭
			if (this.owner.session.getService() != null) {
				this.owner.session.getService().dispose();
			}
			this.owner.session = null;
		}
		if (this.owner.connector != null) {
			this.owner.connector.dispose();
			this.owner.connector = null;
		}
		SocketLog.info(this.owner.tag, "------> end<------");
		this.owner.lock.unlock();
	}

}
