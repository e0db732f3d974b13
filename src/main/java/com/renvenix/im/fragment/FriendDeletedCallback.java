package com.renvenix.im.fragment;

import com.renvenix.im.ContactManager;

/**
 * Hands the server's answer to a delete to DeleteFriendCallback on the main thread: id 4 when the
 * friend was deleted, 0 otherwise.
 */
final class FriendDeletedCallback implements ContactManager.DeleteCallback, Runnable {
	final FriendListFragment fragment;
	final DeleteFriendCallback callback;
	private volatile boolean success;
	private volatile String userId;

	FriendDeletedCallback(FriendListFragment fragment, DeleteFriendCallback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public final void onDeleted(String userId, boolean success) {
		this.userId = userId;
		this.success = success;
		fragment.handler.post(this);
	}

	@Override
	public final void run() {
		callback.onResult(success ? 4 : 0, userId);
	}
}
