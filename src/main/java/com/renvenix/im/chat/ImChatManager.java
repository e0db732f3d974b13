/*
 * Keeps one MINA socket session to the IM server in static fields shared by every caller. One
 * handler instance serves both as the socket's IoHandler and as the callback of the transit
 * lookup. init must run first; start reads the signed-in user and the server address from prefs,
 * connects on a new thread and sends login. The server's login reply sets ImConfig.loggedIn and
 * triggers a friends request, and every IM frame is then passed to ImManager.onServerMessage. send
 * works from any thread and returns false while there is no live session.
 */
package com.renvenix.im.chat;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.im.ImManager;
import com.renvenix.im.config.ImConfig;
import com.renvenix.socket.packet.Packet;
import com.renvenix.socket.packet.PacketCodecFactory;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.module.cloud.remote.RemoteHostTask;

/**
 * The connection to the IM server (prefs remote_host_ip / remote_host_port): JSON objects in
 * {@link Packet#TYPE_IM} frames. After connecting it logs in with the signed-in user (prefs
 * user_id, user_name) and asks for the friend list; what the server sends goes to ImManager.
 * Without a server address it looks the transit server up first, as the web remote does.
 */
public final class ImChatManager extends IoHandlerAdapter implements Callback {
	private static final String TAG = "ImChat";
	private static Context context;
	private static final ImChatManager handler = new ImChatManager();
	private static NioSocketConnector connector;
	/**
	 * Volatile, and readers copy it into a local once, so a close on another thread cannot null it
	 * between the check and the use.
	 */
	private static volatile IoSession session;

	private ImChatManager() {
	}

	public static synchronized void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** Connects and logs in off the calling thread, unless connected or nobody is signed in. */
	public static synchronized void start() {
		// Without init there is no context for prefs, so nothing starts.
		if (context == null || isConnected()) {
			return;
		}
		final PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		final String userId = prefs.getString("user_id", "");
		final String host = prefs.getString("remote_host_ip", "");
		final String port = prefs.getString("remote_host_port", "");
		if (TextUtils.isEmpty(userId)) {
			Log.i(TAG, "IM not started: no user");
			return;
		}
		if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
			// The lookup's onResult calls start again, which then finds the stored address.
			new RemoteHostTask(context).requestConnect(prefs.getString("serialNo"), handler);
			return;
		}
		// Runs on its own thread because connect blocks for up to the 10-second connect timeout.
		new Thread("ImConnect") {
			@Override
			public void run() {
				connect(host, Integer.parseInt(port), userId, prefs.getString("user_name", userId));
			}
		}.start();
	}

	static synchronized void connect(String host, int port, String userId, String userName) {
		if (isConnected()) {
			return;
		}
		// Disposes the connector of an earlier attempt before a new one is built.
		if (connector != null) {
			connector.dispose();
		}
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(10000L);
		// The codec turns frames into Packet objects, which messageReceived casts to.
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
		connector.setHandler(handler);
		ConnectFuture future = connector.connect(new InetSocketAddress(host, port));
		future.awaitUninterruptibly();
		if (!future.isConnected()) {
			Log.e(TAG, "IM connect failed: " + future.getException());
			connector.dispose();
			connector = null;
			return;
		}
		session = future.getSession();
		JSONObject login = new JSONObject();
		try {
			login.put("cmd", "login");
			login.put("user_id", userId);
			login.put("name", userName);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// Only the login goes out here; the friend list is requested once the server confirms the
		// login.
		send(login);
	}

	public static synchronized void stop() {
		if (session != null) {
			session.closeNow();
			session = null;
		}
		if (connector != null) {
			connector.dispose();
			connector = null;
		}
		ImConfig.loggedIn = false;
	}

	public static Context getContext() {
		return context;
	}

	public static boolean isConnected() {
		IoSession current = session;
		return current != null && current.isConnected();
	}

	/** Sends one command; false when there is no connection. */
	public static boolean send(JSONObject json) {
		IoSession current = session;
		if (current == null || !current.isConnected()) {
			return false;
		}
		// Wraps the UTF-8 JSON text in an IM frame. MINA queues the write, so true means the frame
		// was handed off, not that it was delivered.
		current.write(new Packet(Packet.TYPE_IM, 0, json.toString().getBytes(StandardCharsets.UTF_8)));
		return true;
	}

	/** Sends {"cmd": cmd, key: value, ...} from alternating keys and values. */
	public static boolean send(String cmd, Object... keyValues) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", cmd);
			// Pairs each key with the value after it, and an odd last key is ignored. Example:
			// send("remark", "friend_id", "u1", "rename", "") sends
			// {"cmd":"remark","friend_id":"u1","rename":""}.
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				// Keys must be Strings; any other type throws ClassCastException.
				json.put((String) keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(cmd, e);
		}
		return send(json);
	}

	/** The transit lookup stored remote_host_ip/port: connect now. */
	@Override
	public void onResult(Bundle data) {
		start();
	}

	@Override
	public void onError(int code) {
		Log.e(TAG, "IM not started: no transit server (" + code + ")");
	}

	@Override
	public void messageReceived(IoSession ioSession, Object message) {
		Packet packet = (Packet) message;
		// Frames of other types are dropped.
		if (packet.type != Packet.TYPE_IM) {
			return;
		}
		try {
			JSONObject json = new JSONObject(packet.getText());
			if ("login".equals(json.optString("cmd"))) {
				ImConfig.loggedIn = json.optBoolean("ok");
				if (ImConfig.loggedIn) {
					send("friends");
				}
			}
			// The login reply is forwarded too, so ImManager receives every IM command.
			ImManager.getInstance(context).onServerMessage(json);
		} catch (JSONException e) {
			Log.e(TAG, "bad IM frame: " + e);
		}
	}

	@Override
	public void sessionClosed(IoSession ioSession) {
		// Only the current session is cleared, so the close of an older session cannot wipe a
		// newer connection.
		if (ioSession == session) {
			session = null;
			ImConfig.loggedIn = false;
		}
	}

	@Override
	public void exceptionCaught(IoSession ioSession, Throwable cause) {
		Log.e(TAG, "IM socket error: " + cause);
		// Closing makes MINA call sessionClosed, which clears the session and the login flag.
		ioSession.closeNow();
	}
}
