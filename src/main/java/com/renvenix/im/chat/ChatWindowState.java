package com.renvenix.im.chat;

/**
 * Whether the chat panel of the diagnose screen is open; messages of the open chat count as read.
 */
public final class ChatWindowState {
	public static volatile boolean visible = false;

	private ChatWindowState() {
	}
}
