/*
 * One encoder instance and one decoder instance serve every session of a factory. The encoder
 * writes Packet.getData as one buffer; the decoder, fed accumulated bytes by
 * CumulativeProtocolDecoder, emits one Packet per complete frame.
 */
package com.renvenix.socket.packet;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * MINA codec of {@link Packet} frames, used by both ends of the connection.
 */
public final class PacketCodecFactory implements ProtocolCodecFactory {
	private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
		@Override
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
			out.write(IoBuffer.wrap(((Packet) message).getData()));
		}
	};

	private final ProtocolDecoder decoder = new CumulativeProtocolDecoder() {
		@Override
		protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
			// With fewer than 8 bytes, returning false keeps the bytes and waits for more.
			if (in.remaining() < Packet.HEADER_SIZE) {
				return false;
			}
			int start = in.position();
			int magic = in.getUnsignedShort();
			if (magic != Packet.MAGIC) {
				// skip one byte and look for the next frame start
				in.position(start + 1);
				// Returning true makes the base decoder call again, so leading junk is skipped one
				// byte per call until MAGIC lines up.
				return true;
			}
			int type = in.getUnsigned();
			int flag = in.getUnsigned();
			int length = in.getInt();
			if (in.remaining() < length) {
				// The rewind lets the whole frame be read again once its payload is in; for
				// example, length 100 with 60 bytes left waits.
				in.position(start);
				return false;
			}
			byte[] payload = new byte[length];
			in.get(payload);
			out.write(new Packet(type, flag, payload));
			return true;
		}
	};

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}
}
