/*
 * Serializable recent-chat-users query stamped with command id 12; its getter-only timestamp stays
 * null here.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 获取最近聊天人请求
 */
public class LastChatUsersReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -2911934378516990841L;

	private String timestamp;

	public LastChatUsersReq() {
		setCommandId(12);
	}

	public String getTimestamp() {
		return timestamp;
	}
}
