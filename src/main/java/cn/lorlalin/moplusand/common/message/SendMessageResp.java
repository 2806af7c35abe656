/*
 * Returns the chat history entry for a sent message; the ChatHistory is created with the object
 * and has no setter.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;

import java.io.Serializable;

public class SendMessageResp implements Serializable
{
	
	private static final long serialVersionUID = 2868906605777056914L;

	//当前聊天历史信息 
	private ChatHistory history = new ChatHistory();

	public ChatHistory getHistory()
	{
		return history;
	}
}
