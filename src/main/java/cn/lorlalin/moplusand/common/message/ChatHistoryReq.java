/*
 * Serializable chat-history query stamped with command id 5 in its constructor.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 查询个人聊天列表请求
 */
public class ChatHistoryReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = 1929341081905074505L;

	/**
	 * No setters exist, so within this class these fields keep the defaults 0, 0 and null.
	 */
	private byte msgtype;
	private int userId;
	private String timestamp;

	public ChatHistoryReq() {
		setCommandId(5);
	}

	public byte getMsgtype() {
		return msgtype;
	}

	public int getUserId() {
		return userId;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
