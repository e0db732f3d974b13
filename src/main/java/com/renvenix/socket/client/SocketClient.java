package com.renvenix.socket.client;

import com.renvenix.socket.SocketSession;

/**
 * Readies the web remote session for a new connection.
 */
public final class SocketClient {
	private SocketClient() {
	}

	/** Closes a session that is still open, waiting for the close frame to go out. */
	public static void prepare() {
		SocketSession session = SocketSession.getInstance();
		if (session.isRunning()) {
			session.onConnectionClosed(false, true, 0);
		}
	}
}
