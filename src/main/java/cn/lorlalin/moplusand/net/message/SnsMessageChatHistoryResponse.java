/*
 * Holds the reply to a message-history request; chatHistoryResp starts as a new empty object
 * rather than null.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ChatHistoryResp;

public class SnsMessageChatHistoryResponse extends SnsMessageResp {
	ChatHistoryResp chatHistoryResp=new ChatHistoryResp();

	public ChatHistoryResp getChatHistoryResp() {
		return chatHistoryResp;
	}

	public void setChatHistoryResp(ChatHistoryResp chatHistoryResp) {
		this.chatHistoryResp = chatHistoryResp;
	}




}
