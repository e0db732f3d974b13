package com.renvenix.socket.packet;

/**
 * Flags of the report connection.
 */
public final class SessionFlags {
	/** Set once the report socket has connected. */
	public static volatile boolean connected = false;

	private SessionFlags() {
	}
}
