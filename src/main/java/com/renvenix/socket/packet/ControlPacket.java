package com.renvenix.socket.packet;

/**
 * Session control frames sent by the terminal.
 */
public final class ControlPacket {
	/** Command of the plain close frame. */
	public static final int CMD_CLOSE = 0;

	/** The frame that closes the paired session. */
	public final Packet build() {
		return create(Packet.TYPE_CONTROL, CMD_CLOSE);
	}

	public final Packet create(int type, int command) {
		return new Packet(type, command, null);
	}
}
