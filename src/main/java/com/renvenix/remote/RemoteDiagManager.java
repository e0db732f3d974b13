package com.renvenix.remote;

import java.util.UUID;

import android.content.Context;

import com.renvenix.im.chat.ImChatManager;

/**
 * Remote diagnosis with another user over IM: the commands of the session travel as IM messages
 * of type 20 carrying the command's JSON.
 */
public final class RemoteDiagManager {
	public static final int MESSAGE_TYPE_COMMAND = 20;

	private static RemoteDiagManager instance;
	public RemoteSession currentSession;

	private RemoteDiagManager() {
	}

	public static synchronized RemoteDiagManager getInstance() {
		if (instance == null) {
			instance = new RemoteDiagManager();
		}
		return instance;
	}

	/** Starts a session with the user; it replaces any session still open. */
	public RemoteSession startSession(String userId) {
		currentSession = new RemoteSession(userId, UUID.randomUUID().toString());
		return currentSession;
	}

	public boolean isSessionWith(String userId) {
		return currentSession != null && currentSession.getUserId().equals(userId);
	}

	/** Sends a command of the session; textRes names it in the chat. */
	public boolean sendCommand(String sessionId, int textRes, String json) {
		if (currentSession == null) {
			return false;
		}
		Context context = ImChatManager.getContext();
		return ImChatManager.send("msg", "to", currentSession.getUserId(), "type", MESSAGE_TYPE_COMMAND,
				"session_id", sessionId, "text", context != null ? context.getString(textRes) : "", "command", json);
	}

	/** Tells the other user that the session ends, and forgets it. */
	public void cancel() {
		if (currentSession != null) {
			ImChatManager.send("msg", "to", currentSession.getUserId(), "type", MESSAGE_TYPE_COMMAND,
					"session_id", currentSession.sessionId, "command", new RemoteDiagRequest(currentSession.getUserId(), 0)
							.toJsonString("cancel"));
			currentSession = null;
		}
	}
}
