package com.renvenix.socket.packet;

import java.nio.charset.StandardCharsets;

import com.renvenix.socket.BaseSocketController;

/**
 * Builds the login, heartbeat and data frames of one controller, with the serial number and key
 * it holds when the frame is built.
 */
public final class PacketBuilder {
	private final BaseSocketController owner;

	public PacketBuilder(BaseSocketController owner) {
		this.owner = owner;
	}

	/** Login frame: serial number and key, one per line. */
	public final Packet buildLogin() {
		return new Packet(Packet.TYPE_LOGIN, owner.mode, (owner.serialNo + "\n" + owner.key).getBytes(StandardCharsets.UTF_8));
	}

	public final Packet buildHeartbeat() {
		return new Packet(Packet.TYPE_HEARTBEAT, 0, null);
	}

	/** Data frame; flag true marks the last frame of a report. */
	public final Packet build(byte[] payload, boolean flag) {
		return new Packet(Packet.TYPE_DATA, flag ? 1 : 0, payload);
	}

	public final Packet build(String text) {
		return build(text.getBytes(StandardCharsets.UTF_8), false);
	}
}
