/*
 * Immutable conversation description that travels between Android components as a Parcelable and
 * stamps each ChatMessage it creates with its id and room kind.
 */
package message.model;

import android.os.Parcel;
import android.os.Parcelable;

import message.type.ChatType;
import message.type.RoomType;

/**
 * A conversation: the other user's (or group's) id and name, and its kind.
 */
public class ChatRoom implements Parcelable {
	private final String id;
	private final String name;
	private final RoomType type;

	public ChatRoom(String id, String name, RoomType type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public ChatRoom(String id, String name, ChatType type) {
		// Maps by enum name, so ChatType.group becomes RoomType.group.
		this(id, name, type.toRoomType());
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public RoomType getType() {
		return type;
	}

	/** A new message to this room, of the given content type. */
	public ChatMessage createMessage(int contentType) {
		return new ChatMessage(id, type, contentType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order createFromParcel reads back: id, name, then the room kind as its
		// enum name.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(type.name());
	}

	public static final Parcelable.Creator<ChatRoom> CREATOR = new Parcelable.Creator<ChatRoom>() {
		@Override
		public ChatRoom createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the reads match the write order; a name
			// RoomType lacks makes valueOf throw IllegalArgumentException.
			return new ChatRoom(in.readString(), in.readString(), RoomType.valueOf(in.readString()));
		}

		@Override
		public ChatRoom[] newArray(int size) {
			return new ChatRoom[size];
		}
	};
}
