/*
 * Holds the reply to a chat-templet request; the ChatTempletResp field is created with the object,
 * so the getter is non-null by default.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ChatTempletResp;

public class SnsMessageChatTempletResponse extends SnsMessageResp {
	ChatTempletResp chatTempletResp = new ChatTempletResp();

	public ChatTempletResp getChatTempletResp() {
		return chatTempletResp;
	}

	public void setChatTempletResp(ChatTempletResp chatTempletResp) {
		this.chatTempletResp = chatTempletResp;
	}
}
