package message.type;

/**
 * Kind of chat room: a conversation with one user or with a group.
 */
public enum RoomType {
	single, group
}
