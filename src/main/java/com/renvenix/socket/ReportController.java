/*
 * A single shared controller for the report connection. Reconnecting starts a ReportConnectThread,
 * a successful connect sends a login packet, heartbeat and data packets are built by the
 * PacketBuilder, and a close starts a ReportCloseThread. Connection events 4353 to 4355 become
 * handler messages only while SocketState.state is 0.
 */
package com.renvenix.socket;

import com.renvenix.socket.packet.PacketBuilder;
import com.renvenix.socket.packet.SendChecker;
import com.renvenix.socket.packet.SendCheckerFactory;
import com.renvenix.socket.packet.SessionFlags;
import com.renvenix.socket.util.SocketLog;
import com.renvenix.socket.util.SocketState;

public final class ReportController extends BaseSocketController {
	private static ReportController instance = null;
	private PacketBuilder packetBuilder = new PacketBuilder(this);
	public byte[] payload;
	public static boolean enabled = true;

	private ReportController() {
		super();
		this.tag = "XMM";
		this.mode = 0;
		this.messageHandler = new ReportMessageHandler(this);
	}

	public static ReportController getInstance() {
		// The first call creates the instance and every later call returns that same one.
		return instance != null ? instance : (instance = new ReportController());
	}

	private void sendMessage(final int what) {
		if (this.eventHandler != null) {
			this.eventHandler.sendEmptyMessage(what);
		}
	}

	@Override
	public final void handleEvent(final int event) {
		switch (event) {
		case 4353:
			// Event 4353 posts 28929 and sets SessionFlags.connected, while 4354 and 4355 post
			// 28933 and 28934; once SocketState.state is 1, as SessionMessageHandler sets it, none
			// of them post anything.
			if (SocketState.state == 0) {
				eventHandler.sendEmptyMessage(28929);
				SessionFlags.connected = true;
			}
			break;
		case 4354:
			if (SocketState.state == 0)
				eventHandler.sendEmptyMessage(28933);

			break;
		case 4355:
			if (SocketState.state == 0)
				eventHandler.sendEmptyMessage(28934);
			break;
		default:
			break;
		}
	}

	public final void sendPacket(final boolean flag) {
		// The heartbeat timer is started before the data packet is sent, and the send flag is
		// false, unlike the login and heartbeat sends.
		this.heartbeatTimer.start();
		this.send(this.packetBuilder.build(this.payload, flag), false);
	}

	@Override
	public final void onConnectionClosed(final boolean isSilent,
			final boolean awaitWrite, final int command) {
		// A controller that is not running starts no close thread.
		if (this.running) {
			new ReportCloseThread(this, isSilent).start();
		}
	}

	@Override
	public final SendChecker createSendChecker() {
		return SendCheckerFactory.create(this);
	}

	@Override
	public final void reconnect() {

		// With enabled false no connection is attempted; the handler gets 28930 and 28935 instead,
		// and sendMessage drops both if eventHandler is null.
		if (!enabled) {
			this.sendMessage(28930);
			this.sendMessage(28935);
		} else {
			new ReportConnectThread(this).start();
		}
	}

	@Override
	public final void onConnected() {
		SocketLog.info(this.tag, "创建连接成功");
		SocketLog.info(this.tag, "----开始发送登录信息包----");
		this.send(this.packetBuilder.buildLogin(), true);
	}

	@Override
	public final void onRetryExhausted() {
		SocketLog.info(this.tag, "重发超过规定次数");
		// Closing silently keeps closed false and the send checker alive, because
		// ReportCloseThread clears those only on a non-silent close.
		this.onConnectionClosed(true, false, 0);
	}

	@Override
	public final void sendHeartbeat() {
		SocketLog.info(this.tag, "----开始发送心跳包----");
		this.send(this.packetBuilder.buildHeartbeat(), true);
	}
}
