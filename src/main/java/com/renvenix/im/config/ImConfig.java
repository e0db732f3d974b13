package com.renvenix.im.config;

/**
 * IM login state: set when the IM server accepts the login, cleared when the connection ends.
 */
public final class ImConfig {
	public static volatile boolean loggedIn = false;

	private ImConfig() {
	}
}
