package com.renvenix.im.listener;

/**
 * Told when the web remote session's vehicle (RemoteSessionManager.webRemoteBundle) changes.
 */
public interface RemoteInfoListener {
	void refreshRemoteState();
}
