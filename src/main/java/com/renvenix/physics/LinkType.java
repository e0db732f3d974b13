package com.renvenix.physics;

/** How the app reaches the vehicle interface. */
public final class LinkType {
	public static final int BLUETOOTH = 0;
	public static final int SERIAL_PORT = 1;
	public static final int WIFI = 2;

	private LinkType() {
	}
}
