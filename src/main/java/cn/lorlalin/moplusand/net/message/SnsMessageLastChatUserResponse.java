/*
 * Holds the parsed reply to the recent-chat-friends request; its LastChatUsersResp starts empty
 * and the field is package-private, so code in this package can assign it directly or through the
 * setter.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.LastChatUsersResp;

public class SnsMessageLastChatUserResponse extends SnsMessageResp {

	LastChatUsersResp lastChatUsersResp = new LastChatUsersResp();

	public LastChatUsersResp getLastChatUsersResp() {
		return lastChatUsersResp;
	}

	public void setLastChatUsersResp(LastChatUsersResp lastChatUsersResp) {
		this.lastChatUsersResp = lastChatUsersResp;
	}

}
