package com.renvenix.remote;

/**
 * A remote diagnosis over IM with one user.
 */
public final class RemoteSession {
	public final String sessionId;
	private final String userId;

	RemoteSession(String userId, String sessionId) {
		this.userId = userId;
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}
}
