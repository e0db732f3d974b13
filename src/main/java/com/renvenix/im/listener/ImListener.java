package com.renvenix.im.listener;

/**
 * Base of IM listeners that react to no event unless they override onMessage.
 */
public class ImListener implements ImMessageListener {
	@Override
	public void onMessage(int messageType, int... params) {
		// events are optional for subclasses
	}
}
