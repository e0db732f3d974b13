package com.renvenix.socket.packet;

import java.nio.ByteBuffer;

/**
 * One frame on the wire: magic 0x55AA, type, flag, payload length (4 bytes, big endian), payload.
 */
public class Packet {
	public static final int HEADER_SIZE = 8;
	public static final int MAGIC = 0x55AA;

	public static final int TYPE_LOGIN = 1;
	public static final int TYPE_HEARTBEAT = 2;
	public static final int TYPE_DATA = 3;
	public static final int TYPE_ACK = 4;
	/** Server to terminal: pairing result, flag 1 paired, 0 failed; payload "techId\ntechName". */
	public static final int TYPE_PAIR = 5;
	/** Server to terminal: the technician on the other end changed; payload as TYPE_PAIR. */
	public static final int TYPE_TECH = 6;
	/** IM frame, payload is a JSON object. */
	public static final int TYPE_IM = 0x20;
	/** Session control: flag carries the command, 0 closes the session. */
	public static final int TYPE_CONTROL = 133;

	public final int type;
	public final int flag;
	public final byte[] payload;

	public Packet(int type, int flag, byte[] payload) {
		this.type = type;
		this.flag = flag;
		this.payload = payload != null ? payload : new byte[0];
	}

	public final String getText() {
		return new String(payload, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** The whole frame as bytes. */
	public final byte[] getData() {
		ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + payload.length);
		buffer.putShort((short) MAGIC);
		buffer.put((byte) type);
		buffer.put((byte) flag);
		buffer.putInt(payload.length);
		buffer.put(payload);
		return buffer.array();
	}
}
