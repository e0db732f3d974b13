package com.renvenix.im.listener;

/**
 * Receives IM events: 40021 friend list changed, 40028 messages changed (params: unread count),
 * 40031 friend requests changed.
 */
public interface ImMessageListener {
	void onMessage(int messageType, int... params);
}
