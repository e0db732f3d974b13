package com.renvenix.im.listener;

/**
 * Told when the number of unread messages changes.
 */
public interface MessageCountListener {
	void onDataChanged(int type, int... params);
}
