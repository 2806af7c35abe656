/*
 * Serializable chat-history response holding a message type, user id, timestamp and count, a list
 * of ChatHistory entries, and two user records: myUserInfo as a UserInfo and otherUserInfo as a
 * ChatUserInfo.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人聊天列表响应
 */
public class ChatHistoryResp implements Serializable {
	private static final long serialVersionUID = 8901364890497421074L;

	private byte msgtype;
	private int userId;
	private String timestamp;
	/**
	 * Stored apart from chatHistoryList; nothing here keeps it equal to the list's size.
	 */
	private int count;
	/**
	 * Starts as an empty list, so getChatHistoryList returns a usable list before any setter call;
	 * setChatHistoryList swaps in the caller's list by reference and can make it null.
	 */
	private List<ChatHistory> chatHistoryList = new ArrayList<ChatHistory>();
	private UserInfo myUserInfo;
	private ChatUserInfo otherUserInfo;

	public void setMsgtype(byte msgtype) {
		this.msgtype = msgtype;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<ChatHistory> getChatHistoryList() {
		return chatHistoryList;
	}

	public void setChatHistoryList(List<ChatHistory> chatHistoryList) {
		this.chatHistoryList = chatHistoryList;
	}

	public UserInfo getMyUserInfo() {
		return myUserInfo;
	}

	public void setMyUserInfo(UserInfo myUserInfo) {
		this.myUserInfo = myUserInfo;
	}

	public ChatUserInfo getOtherUserInfo() {
		return otherUserInfo;
	}

	public void setOtherUserInfo(ChatUserInfo otherUserInfo) {
		this.otherUserInfo = otherUserInfo;
	}
}
