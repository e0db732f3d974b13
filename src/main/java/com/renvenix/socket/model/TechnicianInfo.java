package com.renvenix.socket.model;

/**
 * The technician on the other end of the web remote session, as the transit server reports it.
 */
public final class TechnicianInfo {
	public static volatile String techId = "";
	public static volatile String techName = "";

	private TechnicianInfo() {
	}

	/** Takes "id\nname" from a pairing or technician frame. */
	public static void set(String text) {
		String[] parts = text.split("\n", 2);
		techId = parts[0];
		techName = parts.length > 1 ? parts[1] : "";
	}

	public static void reset() {
		techId = "";
		techName = "";
	}
}
