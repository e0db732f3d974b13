/*
 * Plain holder of one message's fields with a getter and setter for each, doing no checks;
 * MessageSender builds one per sent chat message with id null, an empty name, status 0 and read
 * true.
 */
package com.renvenix.im.model;

/**
 * One stored chat message. status 1 marks a message of a remote diagnosis session, which is
 * removed when the session ends; outgoing messages are stored as read.
 */
public class MessageInfo {
	/**
	 * Boxed so it can be null; MessageSender passes null here.
	 */
	private Long id;
	private String otherUserId;
	private String otherUserName;
	/**
	 * True for messages this user sent; MessageSender sets it for everything it stores.
	 */
	private boolean outgoing;
	private int type;
	private String content;
	private long time;
	private int status;
	/**
	 * The no-argument constructor leaves this false, status 0 and every reference field null.
	 */
	private boolean read;

	public MessageInfo() {
	}

	public MessageInfo(Long id, String otherUserId, String otherUserName, boolean outgoing, int type, String content,
			long time, int status, boolean read) {
		this.id = id;
		this.otherUserId = otherUserId;
		this.otherUserName = otherUserName;
		this.outgoing = outgoing;
		this.type = type;
		this.content = content;
		this.time = time;
		this.status = status;
		this.read = read;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOtherUserId() {
		return otherUserId;
	}

	public void setOtherUserId(String otherUserId) {
		this.otherUserId = otherUserId;
	}

	public String getOtherUserName() {
		return otherUserName;
	}

	public void setOtherUserName(String otherUserName) {
		this.otherUserName = otherUserName;
	}

	public boolean isOutgoing() {
		return outgoing;
	}

	public void setOutgoing(boolean outgoing) {
		this.outgoing = outgoing;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
