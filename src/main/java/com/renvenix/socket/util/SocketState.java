package com.renvenix.socket.util;

/**
 * State of the remote session shared by the socket controllers: state 0 is unpaired, 1 paired;
 * ready is true while no paired session holds the line.
 */
public final class SocketState {
	public static volatile int state = 0;
	public static volatile boolean ready = true;

	private SocketState() {
	}
}
