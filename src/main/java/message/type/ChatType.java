package message.type;

/**
 * Kind of chat a message belongs to; same values as {@link RoomType}.
 */
public enum ChatType {
	single, group;

	public RoomType toRoomType() {
		return RoomType.valueOf(name());
	}
}
