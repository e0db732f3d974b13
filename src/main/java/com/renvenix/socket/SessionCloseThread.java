/*
 * Tears down a SocketSession connection on its own thread under the session's lock. It stops the
 * heartbeat and marks the session not running. A non-silent close then sends a control packet if
 * SocketState.state is 1, resets the shared state to 0 with ready true, and drops the send
 * checker. Every close finally disposes the MINA session, its service and the connector.
 */
package com.renvenix.socket;

import org.apache.mina.core.buffer.IoBuffer;

import com.renvenix.socket.packet.ControlPacket;
import com.renvenix.socket.util.SocketLog;
import com.renvenix.socket.util.SocketState;

final class SessionCloseThread extends Thread {

	final SocketSession owner;
	final boolean silent;
	final int command;
	final boolean awaitWrite;

	SessionCloseThread(final SocketSession controller, final boolean isSilent,
			final boolean awaitWrite, final int command) {
		super();
		this.owner = controller;
		this.silent = isSilent;
		this.awaitWrite = awaitWrite;
		this.command = command;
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

		if (!this.silent) {
			if (SocketState.state == 1) {
				// awaitUninterruptibly blocks until the write completes, so the packet leaves
				// before session.close(true) below, which in MINA closes at once without flushing
				// queued writes.
				if (awaitWrite) {
					this.owner.session.write(IoBuffer.wrap(new ControlPacket()
							.build().getData())).awaitUninterruptibly();
				} else {
					this.owner.send(new ControlPacket().create(
							133, command), false);
				}
				SocketState.state = 0;
				SocketState.ready = true;
			}
			if (this.owner.sendChecker != null
					&& this.owner.sendChecker.active) {
				SocketLog.debug(this.owner.tag, "------> mSendChecker.destory");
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
		SocketLog.debug(this.owner.tag, "------> end<------");
		this.owner.lock.unlock();
	}

}
