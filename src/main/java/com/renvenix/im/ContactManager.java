/*
 * Keeps the friend list that ImManager hands over from the server's friends reply, and turns
 * friend commands into ImChatManager.send calls. Remark, delete and accept return at once with
 * whether the command went out. A delete's reply comes back through onServerReply, which drops the
 * friend and tells the callback that deleteFriend stored.
 */
package com.renvenix.im;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renvenix.im.chat.ImChatManager;
import com.renvenix.x431pro.module.golo.model.GoloUser;

/**
 * The friend list as the IM server last sent it, and the friend commands: remark, delete, add.
 */
public final class ContactManager {
	/** Told when the server answers a delete: true when the friend was removed. */
	public interface DeleteCallback {
		void onDeleted(String userId, boolean success);
	}

	/**
	 * Copy-on-write, so lookups can iterate while setFriends swaps the contents on the IM thread.
	 */
	private final List<GoloUser> friends = new CopyOnWriteArrayList<GoloUser>();
	private DeleteCallback deleteCallback;

	/**
	 * Builds the whole new list before the old contents are replaced; a null list leaves no
	 * friends.
	 */
	void setFriends(JSONArray list) {
		List<GoloUser> users = new ArrayList<GoloUser>();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			GoloUser user = new GoloUser();
			user.setUser_id(item.optString("user_id"));
			user.setUser_name(item.optString("user_name"));
			user.setNick_name(item.optString("nick_name"));
			user.setRename(item.optString("rename"));
			user.setSignature(item.optString("signature"));
			users.add(user);
		}
		friends.clear();
		friends.addAll(users);
	}

	public List<GoloUser> getFriends() {
		// Changes to the returned list do not reach the stored one, but the GoloUser objects in it
		// are the same objects.
		return new ArrayList<GoloUser>(friends);
	}

	public GoloUser getFriend(String userId) {
		for (GoloUser user : friends) {
			if (user.getUser_id().equals(userId)) {
				return user;
			}
		}
		return null;
	}

	public boolean isFriend(String userId) {
		return getFriend(userId) != null;
	}

	/** Sets (or with "" clears) the remark of a friend; false without a connection. */
	public boolean setRemark(String userId, String remark) {
		if (!ImChatManager.send("remark", "friend_id", userId, "rename", remark)) {
			return false;
		}
		GoloUser user = getFriend(userId);
		if (user != null) {
			// Changed locally as soon as the command is sent, without waiting for any server
			// answer.
			user.setRename(remark);
		}
		return true;
	}

	public boolean deleteFriend(String userId, DeleteCallback callback) {
		// Only one callback is kept, so a second delete before the first reply replaces the first
		// callback.
		deleteCallback = callback;
		return ImChatManager.send("delete_friend", "friend_id", userId);
	}

	/** Accepts a friend request. */
	public boolean accept(String userId) {
		return ImChatManager.send("accept", "friend_id", userId);
	}

	void onServerReply(JSONObject json) {
		String userId = json.optString("friend_id");
		boolean ok = json.optBoolean("ok");
		if ("deleted".equals(json.optString("cmd"))) {
			// A failed delete keeps the friend but still reports false to the callback.
			if (ok) {
				GoloUser user = getFriend(userId);
				if (user != null) {
					friends.remove(user);
				}
			}
			if (deleteCallback != null) {
				deleteCallback.onDeleted(userId, ok);
			}
		}
	}
}
