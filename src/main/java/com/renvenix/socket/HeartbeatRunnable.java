/*
 * Wraps the owning controller's heartbeat send as a Runnable, so each run calls sendHeartbeat
 * once.
 */
package com.renvenix.socket;

final class HeartbeatRunnable implements Runnable {

	final BaseSocketController owner;

	HeartbeatRunnable(BaseSocketController controller) {
		this.owner = controller;
	}

	@Override
	public final void run() {
		this.owner.sendHeartbeat();
	}
}
