package com.renvenix.im.login;

import com.renvenix.im.chat.ImChatManager;
import com.renvenix.im.config.ImConfig;

/**
 * Whether the IM connection is up and logged in.
 */
public final class ImLoginChecker {
	private ImLoginChecker() {
	}

	public static boolean isImReady() {
		return ImChatManager.isConnected() && ImConfig.loggedIn;
	}
}
