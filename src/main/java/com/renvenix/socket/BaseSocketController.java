/*
 * Keeps one TCP session to a server and routes its frames. connect replaces any earlier connector
 * with a fresh one carrying the Packet codec and blocks until the attempt settles; on success it
 * stores the session and hands over to the subclass through handleEvent and onConnected. A failed
 * attempt starts a ConnectTimeoutTask while retryCount is below MAX_RETRY, and calls
 * onRetryExhausted after that. MINA then calls messageReceived once per decoded frame, which
 * routes it by type. An unexpected sessionClosed reports the loss and starts another
 * ConnectTimeoutTask.
 */
package com.renvenix.socket;

import java.net.InetSocketAddress;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import android.os.Handler;

import com.renvenix.socket.config.ServerConfig;
import com.renvenix.socket.packet.Packet;
import com.renvenix.socket.packet.PacketCodecFactory;
import com.renvenix.socket.packet.SendChecker;
import com.renvenix.socket.util.SocketLog;

/**
 * A TCP client over MINA speaking {@link Packet} frames. Events: 4353 connected, 4354 connection
 * lost, 4355 retrying after a failed connect. messageHandler gets 8194 when the server accepts the
 * login (heartbeats start) and 8195 when the server closes the session.
 */
public abstract class BaseSocketController extends IoHandlerAdapter implements SendChecker.Owner {
	public static final int MAX_RETRY = 3;

	public String tag = "Socket";
	public int mode;
	public String host;
	public int port;
	public String serialNo = "";
	public String key = "";
	public Handler messageHandler;
	public Handler eventHandler;
	final HeartbeatTimer heartbeatTimer = new HeartbeatTimer(this, 30000L);
	final ReentrantLock lock = new ReentrantLock();
	/**
	 * running is set only by connect and is read without the lock. closed is cleared by connect,
	 * and while it is set sessionClosed ignores the close.
	 */
	volatile boolean running = false;
	volatile boolean closed = false;
	/**
	 * Compared with MAX_RETRY after a failed connect, and reset to 0 on success.
	 */
	int retryCount = 0;
	IoSession session;
	NioSocketConnector connector;
	SendChecker sendChecker;

	public final void setServerConfig(ServerConfig config) {
		this.host = config.ip;
		this.port = config.port;
		this.serialNo = config.serialNo;
		this.key = config.key;
	}

	/** Connects on the calling thread; on failure waits 10 s and tries again, MAX_RETRY times. */
	public final void connect(String host, int port) {
		// The lock keeps two connect calls from building connectors at once. The events and
		// subclass callbacks run only after the unlock, outside the lock.
		lock.lock();
		try {
			closed = false;
			// The previous connector is disposed before its replacement is built, so one connect
			// never leaves two connectors behind.
			if (connector != null) {
				connector.dispose();
			}
			connector = new NioSocketConnector();
			connector.setConnectTimeoutMillis(10000L);
			// The codec is in the chain before connecting, so the very first bytes received reach
			// messageReceived already decoded into Packet objects.
			connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
			connector.setHandler(this);
			ConnectFuture future = connector.connect(new InetSocketAddress(host, port));
			// Blocks the calling thread for up to the 10000 ms connect timeout set above.
			future.awaitUninterruptibly();
			if (future.isConnected()) {
				session = future.getSession();
				running = true;
				retryCount = 0;
				// A checker that is still active from an earlier connection is kept, so the frames
				// it tracks survive a reconnect; otherwise the subclass supplies a new one.
				if (sendChecker == null || !sendChecker.active) {
					sendChecker = createSendChecker();
				}
			} else {
				SocketLog.error(tag, "connect failed: " + future.getException());
				running = false;
				connector.dispose();
				connector = null;
			}
		} finally {
			lock.unlock();
		}
		// running decides the follow-up. For example, a failure with retryCount 2 starts another
		// timed attempt, and a failure with retryCount 3 calls onRetryExhausted.
		if (running) {
			handleEvent(4353);
			onConnected();
		} else if (retryCount < MAX_RETRY) {
			new Thread(new ConnectTimeoutTask(this)).start();
		} else {
			onRetryExhausted();
		}
	}

	/** Writes the frame; untracked frames are written once, the others are resent until acked. */
	public final void send(Packet packet, boolean untracked) {
		IoSession current = session;
		// With no session or a dropped one, the frame is only logged: it is neither written nor
		// tracked, so it is never resent.
		if (current == null || !current.isConnected()) {
			SocketLog.error(tag, "send without connection, type " + packet.type);
			return;
		}
		current.write(packet);
		// resend goes through this method with untracked true, so a frame the checker resends is
		// written again without being tracked a second time.
		if (!untracked && sendChecker != null) {
			sendChecker.track(packet);
		}
	}

	@Override
	public final void resend(Packet packet) {
		send(packet, true);
	}

	@Override
	public void messageReceived(IoSession ioSession, Object message) {
		Packet packet = (Packet) message;
		switch (packet.type) {
		case Packet.TYPE_ACK:
			if (sendChecker != null) {
				sendChecker.ack();
			}
			break;
		case Packet.TYPE_LOGIN:
			// login accepted
			if (messageHandler != null) {
				messageHandler.sendEmptyMessage(8194);
			}
			break;
		case Packet.TYPE_CONTROL:
			onControl(packet);
			break;
		default:
			onPacket(packet);
			break;
		}
	}

	@Override
	public void sessionClosed(IoSession ioSession) {
		// Only the current session counts, and only while closed is not set. A stale session from
		// an earlier connect does nothing here.
		if (ioSession == session && !closed) {
			SocketLog.info(tag, "connection lost");
			handleEvent(4354);
			onConnectionClosed(true, false, 0);
			// The reconnect runs on a new thread because connect blocks until its attempt settles.
			new Thread(new ConnectTimeoutTask(this)).start();
		}
	}

	@Override
	public void exceptionCaught(IoSession ioSession, Throwable cause) {
		SocketLog.error(tag, "socket error: " + cause);
		// closeNow makes MINA call sessionClosed, which then reports the loss and reconnects.
		ioSession.closeNow();
	}

	public final boolean isRunning() {
		return running;
	}

	/** The server closed the session. */
	protected void onControl(Packet packet) {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(8195);
		}
	}

	/** Frames other than ack, login reply and control; the report socket has none. */
	protected void onPacket(Packet packet) {
		SocketLog.debug(tag, "unhandled frame type " + packet.type);
	}

	public abstract void handleEvent(int event);

	public abstract void onConnectionClosed(boolean isSilent, boolean awaitWrite, int command);

	public abstract SendChecker createSendChecker();

	public abstract void reconnect();

	public abstract void onConnected();

	public abstract void sendHeartbeat();
}
