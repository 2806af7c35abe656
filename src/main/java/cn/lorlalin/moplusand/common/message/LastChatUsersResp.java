/*
 * Returns recent chat partners as a timestamp, a count and a list of user entries.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取最后聊天的用户列表
 */
public class LastChatUsersResp implements Serializable{
	private static final long serialVersionUID = -7269842866130662135L;

	/**
	 * These three fields are package-private, so code in this package can use them directly
	 * besides the accessors.
	 */
	String timestamp; 
	// 个数
	int count;
	// 聊天用户列表
	List<ChatUserInfo> chatUserList = new ArrayList<ChatUserInfo>();

	/**
	 * count is stored separately from chatUserList; nothing here ties it to the list's size.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns the stored list itself; it starts empty, so it is non-null until a setter passes
	 * null.
	 */
	public List<ChatUserInfo> getChatUserList() {
		return chatUserList;
	}

	public void setChatUserList(List<ChatUserInfo> chatUserList) {
		this.chatUserList = chatUserList;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}


	
	
}
