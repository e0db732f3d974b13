package com.renvenix.socket;

import com.renvenix.socket.model.TechnicianInfo;
import com.renvenix.socket.packet.Packet;
import com.renvenix.socket.packet.PacketBuilder;
import com.renvenix.socket.packet.SendChecker;
import com.renvenix.socket.packet.SendCheckerFactory;
import com.renvenix.socket.util.SocketLog;
import com.renvenix.socket.util.SocketState;
import com.renvenix.x431pro.module.cloud.remote.RemoteSessionManager;

/**
 * The web remote session: the tablet is a client of the transit server, which pairs it with the
 * technician's terminal by serial number and key and relays the frames between them. Session
 * events go to RemoteSessionManager's handler: 12299 paired, 12297 pairing failed, 12296 closed by
 * the server, 12298 finished by the technician, 12293 connection given up, 12306 reconnected, 12307
 * connection lost while paired, 25089 technician changed.
 */
public final class SocketSession extends BaseSocketController {
	/** Control command of the server telling that the technician ended the session. */
	public static final int CMD_FINISHED_BY_TECH = 2;

	private static SocketSession instance = null;
	/** Library path of the vehicle software chosen for the session. */
	public static String diagLibPath = "";
	private final PacketBuilder packetBuilder = new PacketBuilder(this);

	private SocketSession() {
		this.tag = "WebRemote";
		this.mode = 1;
		this.messageHandler = new SessionMessageHandler(this);
		this.eventHandler = RemoteSessionManager.getInstance().handler;
	}

	public static synchronized SocketSession getInstance() {
		if (instance == null) {
			instance = new SocketSession();
		}
		return instance;
	}

	/** Connects to the configured server off the calling thread. */
	public final void connect() {
		new SessionConnectThread(this).start();
	}

	public final void send(String text) {
		send(packetBuilder.build(text), false);
	}

	/** Ends the session: tells the server (waiting until the close frame is out) and closes the connection. */
	public final void close() {
		onConnectionClosed(false, true, 0);
	}

	final void notifyEvent(int event) {
		if (eventHandler != null) {
			eventHandler.sendEmptyMessage(event);
		}
	}

	@Override
	public final void handleEvent(int event) {
		switch (event) {
		case 4353:
			if (SocketState.state == 1) {
				notifyEvent(12306);
			}
			break;
		case 4354:
			if (SocketState.state == 1) {
				notifyEvent(12307);
			}
			break;
		case 4355:
			SocketLog.info(tag, "retry " + retryCount);
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onPacket(Packet packet) {
		switch (packet.type) {
		case Packet.TYPE_PAIR:
			if (packet.flag == 1) {
				TechnicianInfo.set(packet.getText());
				messageHandler.sendEmptyMessage(8197);
			} else {
				messageHandler.sendEmptyMessage(8196);
			}
			break;
		case Packet.TYPE_TECH:
			TechnicianInfo.set(packet.getText());
			notifyEvent(25089);
			break;
		default:
			super.onPacket(packet);
			break;
		}
	}

	@Override
	protected final void onControl(Packet packet) {
		if (packet.flag == CMD_FINISHED_BY_TECH) {
			notifyEvent(12298);
			onConnectionClosed(false, false, 0);
		} else {
			super.onControl(packet);
		}
	}

	@Override
	public final void onConnectionClosed(boolean isSilent, boolean awaitWrite, int command) {
		if (this.running) {
			new SessionCloseThread(this, isSilent, awaitWrite, command).start();
		}
	}

	@Override
	public final SendChecker createSendChecker() {
		return SendCheckerFactory.create(this);
	}

	@Override
	public final void reconnect() {
		new SessionConnectThread(this).start();
	}

	@Override
	public final void onConnected() {
		SocketLog.debug(tag, "connected, login " + serialNo);
		send(packetBuilder.buildLogin(), true);
	}

	@Override
	public final void onRetryExhausted() {
		SocketLog.debug(tag, "retries exhausted");
		notifyEvent(SocketState.state == 1 ? 12293 : 12295);
		onConnectionClosed(false, false, 0);
	}

	@Override
	public final void sendHeartbeat() {
		send(packetBuilder.buildHeartbeat(), true);
	}
}
