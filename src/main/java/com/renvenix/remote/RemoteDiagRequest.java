package com.renvenix.remote;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command of a remote diagnosis session: the user it goes to, its kind, and the diagnosis
 * service (ip, port, domain) the two terminals use.
 */
public final class RemoteDiagRequest {
	public final String userId;
	public final int type;
	public String ip;
	public String port;
	public String domain;
	public String id;

	public RemoteDiagRequest(String userId, int type) {
		this.userId = userId;
		this.type = type;
	}

	public String toJsonString(String action) {
		JSONObject json = new JSONObject();
		try {
			json.put("action", action);
			json.put("user_id", userId);
			json.put("type", type);
			json.put("ip", ip);
			json.put("port", port);
			json.put("domain", domain);
			json.put("id", id);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}
}
