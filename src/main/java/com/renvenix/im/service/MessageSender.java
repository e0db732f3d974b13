package com.renvenix.im.service;

import com.renvenix.im.ImManager;
import com.renvenix.im.chat.ImChatManager;
import com.renvenix.im.model.MessageInfo;

import message.model.ChatMessage;

/**
 * Sends chat messages to the IM server. The message's state becomes 1 when it went out and 2
 * when there was no connection; chat messages (not friend requests) are stored as read.
 */
public final class MessageSender {
	public boolean send(ChatMessage message) {
		boolean sent = ImChatManager.send("msg", "to", message.getRoomId(), "room_type", message.getRoomType().name(),
				"type", message.getType(), "text", message.getString("text"), "subcontent",
				message.getString("subcontent"), "time", message.getTime());
		message.setState(sent ? 1 : 2);
		if (sent && message.getType() != ChatMessage.TYPE_FRIEND_REQUEST && ImChatManager.getContext() != null) {
			ImManager.getInstance(ImChatManager.getContext()).saveMessage(new MessageInfo(null, message.getRoomId(),
					"", true, message.getType(), message.getString("text"), message.getTime(), 0, true));
		}
		return sent;
	}
}
