/*
 * Chat message whose room, room kind and content type are fixed at construction while state and
 * time can change; time starts as the creation moment in epoch milliseconds. Content is one JSON
 * object, filled with put and read by key or whole.
 */
package message.model;

import org.json.JSONException;
import org.json.JSONObject;

import message.type.RoomType;

/**
 * One chat message: the room it goes to, its content type (1 text, 9 friend request ...), its
 * state (0 sending, 1 sent, 2 failed) and its content fields.
 */
public class ChatMessage {
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_FRIEND_REQUEST = 9;

	private final String roomId;
	private final RoomType roomType;
	private final int type;
	private int state;
	private long time = System.currentTimeMillis();
	private final JSONObject content = new JSONObject();

	public ChatMessage(String roomId, RoomType roomType, int type) {
		this.roomId = roomId;
		this.roomType = roomType;
		this.type = type;
	}

	public String getRoomId() {
		return roomId;
	}

	public RoomType getRoomType() {
		return roomType;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * org.json refuses some values, such as NaN or infinite numbers; the checked JSONException is
	 * rethrown unchecked with the key as its message.
	 */
	public void put(String key, Object value) {
		try {
			content.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(key, e);
		}
	}

	/**
	 * A missing key reads as an empty string rather than null.
	 */
	public String getString(String key) {
		return content.optString(key, "");
	}

	public JSONObject getContent() {
		return content;
	}
}
