package com.renvenix.socket.packet;

/**
 * Send checker with the report socket's timing: resend every 5 s, three times.
 */
public final class SendCheckerFactory {
	private SendCheckerFactory() {
	}

	public static SendChecker create(SendChecker.Owner owner) {
		return new SendChecker(owner, 5000L, 3);
	}
}
