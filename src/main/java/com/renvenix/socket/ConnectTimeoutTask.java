/*
 * Waits ten seconds on its own thread and, if the owning controller is still not closed by then,
 * counts one more retry, reports event 4355 and asks the controller to reconnect.
 */
package com.renvenix.socket;

final class ConnectTimeoutTask implements Runnable {
	final BaseSocketController owner;

	ConnectTimeoutTask(BaseSocketController controller) {
		super();
		this.owner = controller;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(10000L);

			// 等待10秒后仍未关闭则计数并重连
			if (!this.owner.closed) {
				this.owner.retryCount++;
				this.owner.handleEvent(4355);
				this.owner.reconnect();

			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
