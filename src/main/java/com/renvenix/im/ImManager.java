package com.renvenix.im;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.im.callback.OnFragmentChangeListener;
import com.renvenix.im.callback.OnFragmentSwitchListener;
import com.renvenix.im.chat.ChatWindowState;
import com.renvenix.im.db.ImDatabase;
import com.renvenix.im.db.MessageInfoDao;
import com.renvenix.im.listener.ImMessageListener;
import com.renvenix.im.listener.MessageCountListener;
import com.renvenix.im.model.MessageInfo;
import com.renvenix.remote.RemoteDiagManager;
import com.renvenix.socket.SocketSession;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.cloud.remote.RemoteSessionManager;
import com.renvenix.x431pro.module.golo.model.ContactUser;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * The IM back end of the app: messages (stored in ImDatabase), friends (ContactManager), friend
 * requests and search results from the IM server, the listeners told of changes, the panes of
 * the IM screen, and the web remote countdown. Events to ImMessageListener: 40021 friends changed,
 * 40028 messages changed (param: unread count), 40031 friend requests changed, 40032 search
 * result arrived. Listeners are called on the main thread.
 */
public final class ImManager {
	public static final int EVENT_FRIENDS = 40021;
	public static final int EVENT_MESSAGES = 40028;
	public static final int EVENT_REQUESTS = 40031;
	public static final int EVENT_SEARCH = 40032;

	private static ImManager instance;

	public final Context context;
	public OnFragmentSwitchListener switchListener;
	public OnFragmentChangeListener changeListener;
	public TimeCounter timeCounter;
	public TimeCounter.Callback countdownCallback;
	public final ContactManager contactManager = new ContactManager();
	/** Messages of the conversations opened so far, by the other user's id. */
	public final Map<String, List<MessageInfo>> sessionCache = new HashMap<String, List<MessageInfo>>();
	/** Friend requests received and not yet answered. */
	public final List<ContactUser> friendRequests = new CopyOnWriteArrayList<ContactUser>();
	/** Users found by the last search: user_id, nick_name, friend. */
	public final List<JSONObject> searchResults = new CopyOnWriteArrayList<JSONObject>();
	/** The conversation open in the chat fragment, whose messages count as read. */
	public String openRoomId;

	private final List<ImMessageListener> listeners = new CopyOnWriteArrayList<ImMessageListener>();
	private final List<MessageCountListener> countListeners = new CopyOnWriteArrayList<MessageCountListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImManager(Context context) {
		this.context = context;
	}

	public static synchronized ImManager getInstance(Context context) {
		if (instance == null) {
			instance = new ImManager(context.getApplicationContext());
		}
		return instance;
	}

	public void addListener(ImMessageListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ImMessageListener listener) {
		listeners.remove(listener);
	}

	public void addMessageCountListener(MessageCountListener listener) {
		if (!countListeners.contains(listener)) {
			countListeners.add(listener);
		}
	}

	public void removeMessageCountListener(MessageCountListener listener) {
		countListeners.remove(listener);
	}

	/** Tells every listener, on the main thread. */
	public void notifyEvent(final int type, final int... params) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ImMessageListener listener : listeners) {
					listener.onMessage(type, params);
				}
				if (type == EVENT_MESSAGES) {
					for (MessageCountListener listener : countListeners) {
						listener.onDataChanged(type, params);
					}
				}
			}
		});
	}

	private MessageInfoDao dao() {
		return ImDatabase.getInstance(context).daoSession.messageInfoDao;
	}

	public int getUnreadCount() {
		return (int) dao().queryBuilder().where(MessageInfoDao.Properties.Read.eq(false)).count();
	}

	public int getUnreadCount(String otherUserId) {
		return (int) dao().queryBuilder().where(MessageInfoDao.Properties.Read.eq(false),
				MessageInfoDao.Properties.OtherUserId.eq(otherUserId)).count();
	}

	/** The conversation with one user, oldest first. */
	public List<MessageInfo> getMessages(String otherUserId) {
		List<MessageInfo> cached = sessionCache.get(otherUserId);
		if (cached == null) {
			cached = new ArrayList<MessageInfo>(dao().queryBuilder()
					.where(MessageInfoDao.Properties.OtherUserId.eq(otherUserId))
					.orderAsc(MessageInfoDao.Properties.Time).list());
			sessionCache.put(otherUserId, cached);
		}
		return cached;
	}

	/** The latest message of each conversation, newest first. */
	public List<MessageInfo> getConversations() {
		Map<String, MessageInfo> latest = new LinkedHashMap<String, MessageInfo>();
		for (MessageInfo info : dao().queryBuilder().orderDesc(MessageInfoDao.Properties.Time).list()) {
			if (!latest.containsKey(info.getOtherUserId())) {
				latest.put(info.getOtherUserId(), info);
			}
		}
		return new ArrayList<MessageInfo>(latest.values());
	}

	public void saveMessage(MessageInfo info) {
		dao().insert(info);
		List<MessageInfo> cached = sessionCache.get(info.getOtherUserId());
		if (cached != null) {
			cached.add(info);
		}
		notifyEvent(EVENT_MESSAGES, getUnreadCount());
	}

	public void markRead(String otherUserId) {
		List<MessageInfo> unread = dao().queryBuilder().where(MessageInfoDao.Properties.Read.eq(false),
				MessageInfoDao.Properties.OtherUserId.eq(otherUserId)).list();
		if (!unread.isEmpty()) {
			for (MessageInfo info : unread) {
				info.setRead(true);
			}
			dao().updateInTx(unread);
			sessionCache.remove(otherUserId);
			notifyEvent(EVENT_MESSAGES, getUnreadCount());
		}
	}

	/** Deletes the stored conversation with one user. */
	public void removeConversation(String otherUserId) {
		dao().queryBuilder().where(MessageInfoDao.Properties.OtherUserId.eq(otherUserId))
				.buildDelete().executeDeleteWithoutDetachingEntities();
		sessionCache.remove(otherUserId);
		notifyEvent(EVENT_MESSAGES, getUnreadCount());
	}

	/** What the IM server sends: login, friends, msg, search, deleted, accepted. */
	public void onServerMessage(JSONObject json) {
		String cmd = json.optString("cmd");
		if ("friends".equals(cmd)) {
			contactManager.setFriends(json.optJSONArray("list"));
			notifyEvent(EVENT_FRIENDS);
		} else if ("msg".equals(cmd)) {
			String from = json.optString("from");
			int type = json.optInt("type", 1);
			if (type == 9) {
				ContactUser user = new ContactUser();
				user.setUser_id(from);
				user.setNick_name(json.optString("subcontent", json.optString("from_name")));
				user.setContent(json.optString("text"));
				friendRequests.add(user);
				notifyEvent(EVENT_REQUESTS, friendRequests.size());
				return;
			}
			final DiagnoseActivity diagnosis = DiagnoseManager.getInstance().diagnoseActivity;
			if (type == RemoteDiagManager.MESSAGE_TYPE_COMMAND && diagnosis != null) { // the remote session's state
				mainHandler.post(() -> diagnosis.onRemoteCommand(json.optString("command")));
			}
			boolean read = ChatWindowState.visible && from.equals(openRoomId);
			saveMessage(new MessageInfo(null, from, json.optString("from_name"), false, type,
					json.optString("text"), json.optLong("time", System.currentTimeMillis()),
					RemoteDiagManager.getInstance().isSessionWith(from) ? 1 : 0, read));
		} else if ("search".equals(cmd)) {
			searchResults.clear();
			JSONArray list = json.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				searchResults.add(list.optJSONObject(i));
			}
			notifyEvent(EVENT_SEARCH, searchResults.size());
		} else if ("deleted".equals(cmd) || "accepted".equals(cmd)) {
			contactManager.onServerReply(json);
		}
	}

	/** Chat and detail fragments: the content pane. */
	public void showFragment(String fragmentClass, Bundle data) {
		showContentFragment(fragmentClass, data);
	}

	public void showContentFragment(String fragmentClass, Bundle data) {
		if (switchListener != null) {
			switchListener.showRightFragment(fragmentClass, data);
		}
	}

	public void showListFragment(String fragmentClass, Bundle data) {
		if (changeListener != null) {
			changeListener.showLeftFragment(fragmentClass, data);
		}
	}

	/** A page opened from inside a chat (report, playback) takes the list pane. */
	public void openFragment(String fragmentClass, Bundle data) {
		showListFragment(fragmentClass, data);
	}

	/** Ends the web remote session: countdown, connection and the chosen vehicle. */
	public void stopRemoteDiagnose() {
		if (timeCounter != null) {
			timeCounter.stop();
		}
		SocketSession.getInstance().close();
		RemoteSessionManager manager = RemoteSessionManager.getInstance();
		manager.setWebRemoteBundle(null); // the pane resets: switch off, no vehicle
		manager.remoteActive = false;
		MainActivity.setWebRemoteRunning(false);
	}

	/** Ends every remote diagnosis: the web remote session and the one over IM. */
	public void stop() {
		stopRemoteDiagnose();
		RemoteDiagManager.getInstance().cancel();
	}
}
