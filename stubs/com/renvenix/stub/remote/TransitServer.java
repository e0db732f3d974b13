package com.renvenix.stub.remote;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.renvenix.framework.network.ServiceKeys;
import com.renvenix.socket.SocketSession;
import com.renvenix.socket.packet.Packet;
import com.renvenix.socket.packet.PacketCodecFactory;
import com.renvenix.stub.cloud.CloudServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the maker's IM server and remote-diagnosis transit server, on loopback only.
 * It replaces: the transit lookup (HTTP GET /gettransferserverinfo?terminalId=SN, answering
 * {"code":1,"msg":"127.0.0.1:port","key":...}), the transit server (MINA, Packet frames: a tablet
 * logs in with flag 1 and "sn\nkey", a technician terminal with flag 2 and
 * "sn\nkey\ntechId\ntechName"; the two are paired by serial and key and their data frames are
 * relayed), the report socket's server (flag 0 logins; data frames are kept per serial) and the
 * IM server (JSON in TYPE_IM frames: login, friends, msg, search, accept, delete_friend, remark).
 * The app finds it through the lookup, which it asks at the cloud's service gettransferserverinfo
 * under the cloud base address setting (registerLookup on the CloudServer stand-in), and keeps the
 * answer in the settings remote_host_ip / remote_host_port / remote_host_key; start() returns both
 * ports (the lookup is also served alone at lookupUrl()).
 */
public final class TransitServer extends IoHandlerAdapter implements HttpHandler {
	private static final String TERMINAL = "terminal";

	private NioSocketAcceptor acceptor;
	private HttpServer http;
	private int port;
	private int httpPort;

	/** Key handed to each serial by the lookup. */
	private final Map<String, String> keys = new HashMap<String, String>();
	/** Tablets and technicians waiting or paired, by "sn\nkey". */
	private final Map<String, IoSession> tablets = new HashMap<String, IoSession>();
	private final Map<String, IoSession> technicians = new HashMap<String, IoSession>();
	/** Report data received per serial. */
	private final Map<String, List<byte[]>> reports = new HashMap<String, List<byte[]>>();
	/** IM users by id: name and online session. */
	private final Map<String, String> userNames = new LinkedHashMap<String, String>();
	private final Map<String, IoSession> online = new HashMap<String, IoSession>();
	/** Friends of each user: friend id to remark. */
	private final Map<String, Map<String, String>> friends = new HashMap<String, Map<String, String>>();
	private final Map<String, List<JSONObject>> pending = new HashMap<String, List<JSONObject>>();

	public synchronized int[] start() throws IOException {
		acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
		acceptor.setHandler(this);
		acceptor.bind(new InetSocketAddress("127.0.0.1", 0));
		port = acceptor.getLocalAddress().getPort();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/gettransferserverinfo", this);
		http.start();
		httpPort = http.getAddress().getPort();
		return new int[] { port, httpPort };
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
		}
		if (acceptor != null) {
			acceptor.unbind();
			acceptor.dispose();
		}
	}

	/** URL of the lookup served alone (the same answer as the cloud service of registerLookup). */
	public String lookupUrl() {
		return "http://127.0.0.1:" + httpPort + "/gettransferserverinfo";
	}

	public synchronized List<byte[]> reportsOf(String serialNo) {
		List<byte[]> list = reports.get(serialNo);
		return list != null ? new ArrayList<byte[]>(list) : new ArrayList<byte[]>();
	}

	/** Registers an IM user, so that others can find and befriend it before it logs in. */
	public synchronized void addUser(String userId, String name) {
		userNames.put(userId, name);
	}

	/** Makes two users friends of each other. */
	public synchronized void makeFriends(String a, String b) {
		friendsOf(a).put(b, "");
		friendsOf(b).put(a, "");
	}

	// ---- lookup

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String terminalId = "";
		if (query != null) {
			for (String part : query.split("&")) {
				if (part.startsWith("terminalId=")) {
					terminalId = part.substring("terminalId=".length());
				}
			}
		}
		byte[] bytes = lookup(terminalId).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The lookup's answer for a terminal: this server's address and the terminal's pairing key. */
	private synchronized String lookup(String terminalId) {
		if (terminalId == null || terminalId.isEmpty()) {
			return "{\"code\":0,\"msg\":\"terminalId missing\"}";
		}
		String key = keys.get(terminalId);
		if (key == null) {
			key = UUID.randomUUID().toString().substring(0, 8);
			keys.put(terminalId, key);
		}
		return "{\"code\":1,\"msg\":\"127.0.0.1:" + port + "\",\"key\":\"" + key + "\"}";
	}

	/**
	 * Serves the lookup as the cloud's service gettransferserverinfo too, where the app looks it up
	 * (ServerAddressResolver: the cloud base address setting, ConfigManager).
	 */
	public void registerLookup(CloudServer cloud) {
		cloud.register(ServiceKeys.TRANSFER_SERVER, new CloudServer.Endpoint() {
			@Override
			public CloudServer.Reply handle(CloudServer.Request request) {
				return CloudServer.Reply.json(lookup(request.param("terminalId")));
			}
		});
	}

	public synchronized String keyOf(String serialNo) {
		return keys.get(serialNo);
	}

	// ---- frames

	@Override
	public synchronized void messageReceived(IoSession session, Object message) throws JSONException {
		Packet packet = (Packet) message;
		switch (packet.type) {
		case Packet.TYPE_LOGIN:
			login(session, packet);
			break;
		case Packet.TYPE_HEARTBEAT:
			break;
		case Packet.TYPE_DATA:
			session.write(new Packet(Packet.TYPE_ACK, 0, null));
			data(session, packet);
			break;
		case Packet.TYPE_CONTROL:
			IoSession peer = peerOf(session);
			if (peer != null) {
				peer.write(packet);
			}
			break;
		case Packet.TYPE_IM:
			im(session, new JSONObject(packet.getText()));
			break;
		default:
			break;
		}
	}

	private void login(IoSession session, Packet packet) {
		String[] parts = packet.getText().split("\n", -1);
		String sn = parts[0];
		String key = parts.length > 1 ? parts[1] : "";
		session.setAttribute(TERMINAL, sn + "\n" + key);
		session.setAttribute("mode", Integer.valueOf(packet.flag));
		if (packet.flag == 0) {
			session.write(new Packet(Packet.TYPE_LOGIN, 0, null));
			return;
		}
		if (!key.equals(keys.get(sn))) {
			// unknown pairing key: pairing refused
			session.write(new Packet(Packet.TYPE_LOGIN, 0, null));
			session.write(new Packet(Packet.TYPE_PAIR, 0, null));
			return;
		}
		String terminal = sn + "\n" + key;
		session.write(new Packet(Packet.TYPE_LOGIN, 0, null));
		if (packet.flag == 2) {
			String tech = (parts.length > 2 ? parts[2] : "") + "\n" + (parts.length > 3 ? parts[3] : "");
			session.setAttribute("tech", tech);
			IoSession before = technicians.put(terminal, session);
			IoSession tablet = tablets.get(terminal);
			if (tablet != null) {
				int type = before != null ? Packet.TYPE_TECH : Packet.TYPE_PAIR;
				tablet.write(new Packet(type, 1, tech.getBytes(StandardCharsets.UTF_8)));
				session.write(new Packet(Packet.TYPE_PAIR, 1, sn.getBytes(StandardCharsets.UTF_8)));
			}
		} else {
			tablets.put(terminal, session);
			IoSession technician = technicians.get(terminal);
			if (technician != null) {
				session.write(new Packet(Packet.TYPE_PAIR, 1,
						((String) technician.getAttribute("tech")).getBytes(StandardCharsets.UTF_8)));
				technician.write(new Packet(Packet.TYPE_PAIR, 1, sn.getBytes(StandardCharsets.UTF_8)));
			}
		}
	}

	private IoSession peerOf(IoSession session) {
		String terminal = (String) session.getAttribute(TERMINAL);
		Integer mode = (Integer) session.getAttribute("mode");
		if (terminal == null || mode == null) {
			return null;
		}
		return mode.intValue() == 2 ? tablets.get(terminal) : technicians.get(terminal);
	}

	private void data(IoSession session, Packet packet) {
		Integer mode = (Integer) session.getAttribute("mode");
		if (mode != null && mode.intValue() == 0) {
			String sn = ((String) session.getAttribute(TERMINAL)).split("\n")[0];
			List<byte[]> list = reports.get(sn);
			if (list == null) {
				list = new ArrayList<byte[]>();
				reports.put(sn, list);
			}
			list.add(packet.payload);
			return;
		}
		IoSession peer = peerOf(session);
		if (peer != null) {
			peer.write(new Packet(Packet.TYPE_DATA, packet.flag, packet.payload));
		}
	}

	@Override
	public synchronized void sessionClosed(IoSession session) {
		String terminal = (String) session.getAttribute(TERMINAL);
		if (terminal != null) {
			if (tablets.get(terminal) == session) {
				tablets.remove(terminal);
			}
			if (technicians.get(terminal) == session) {
				technicians.remove(terminal);
				IoSession tablet = tablets.get(terminal);
				if (tablet != null) {
					tablet.write(new Packet(Packet.TYPE_CONTROL, SocketSession.CMD_FINISHED_BY_TECH, null));
				}
			}
		}
		String userId = (String) session.getAttribute("user_id");
		if (userId != null && online.get(userId) == session) {
			online.remove(userId);
		}
	}

	// ---- IM

	private Map<String, String> friendsOf(String userId) {
		Map<String, String> map = friends.get(userId);
		if (map == null) {
			map = new LinkedHashMap<String, String>();
			friends.put(userId, map);
		}
		return map;
	}

	private void send(String userId, JSONObject json) {
		IoSession session = online.get(userId);
		if (session != null) {
			session.write(new Packet(Packet.TYPE_IM, 0, json.toString().getBytes(StandardCharsets.UTF_8)));
		} else {
			List<JSONObject> queue = pending.get(userId);
			if (queue == null) {
				queue = new ArrayList<JSONObject>();
				pending.put(userId, queue);
			}
			queue.add(json);
		}
	}

	private void sendFriends(String userId) throws JSONException {
		if (!online.containsKey(userId)) {
			return;
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, String> entry : friendsOf(userId).entrySet()) {
			String name = userNames.get(entry.getKey());
			list.put(new JSONObject().put("user_id", entry.getKey()).put("user_name", name).put("nick_name", name)
					.put("rename", entry.getValue()));
		}
		send(userId, new JSONObject().put("cmd", "friends").put("list", list));
	}

	private void im(IoSession session, JSONObject json) throws JSONException {
		String cmd = json.optString("cmd");
		if ("login".equals(cmd)) {
			String userId = json.getString("user_id");
			userNames.put(userId, json.optString("name", userId));
			online.put(userId, session);
			session.setAttribute("user_id", userId);
			send(userId, new JSONObject().put("cmd", "login").put("ok", true));
			List<JSONObject> queue = pending.remove(userId);
			if (queue != null) {
				for (JSONObject item : queue) {
					send(userId, item);
				}
			}
			return;
		}
		String me = (String) session.getAttribute("user_id");
		if (me == null) {
			return;
		}
		if ("friends".equals(cmd)) {
			sendFriends(me);
		} else if ("msg".equals(cmd)) {
			JSONObject out = new JSONObject().put("cmd", "msg").put("from", me).put("from_name", userNames.get(me))
					.put("type", json.optInt("type", 1)).put("text", json.optString("text"))
					.put("subcontent", json.optString("subcontent")).put("time", json.optLong("time"));
			if (json.has("command")) {
				out.put("command", json.getString("command"));
			}
			send(json.getString("to"), out);
		} else if ("search".equals(cmd)) {
			String key = json.optString("key");
			JSONArray list = new JSONArray();
			for (Map.Entry<String, String> user : userNames.entrySet()) {
				if (!user.getKey().equals(me) && (user.getKey().contains(key) || user.getValue().contains(key))) {
					list.put(new JSONObject().put("user_id", user.getKey()).put("nick_name", user.getValue())
							.put("friend", friendsOf(me).containsKey(user.getKey())));
				}
			}
			send(me, new JSONObject().put("cmd", "search").put("list", list));
		} else if ("accept".equals(cmd)) {
			String other = json.getString("friend_id");
			makeFriends(me, other);
			sendFriends(me);
			sendFriends(other);
		} else if ("delete_friend".equals(cmd)) {
			String other = json.getString("friend_id");
			boolean ok = friendsOf(me).remove(other) != null;
			friendsOf(other).remove(me);
			send(me, new JSONObject().put("cmd", "deleted").put("friend_id", other).put("ok", ok));
			sendFriends(me);
			sendFriends(other);
		} else if ("remark".equals(cmd)) {
			String other = json.getString("friend_id");
			if (friendsOf(me).containsKey(other)) {
				friendsOf(me).put(other, json.optString("rename"));
			}
			sendFriends(me);
		}
	}
}
