/*
 * Serializable friend-list query stamped with command id 8, holding a byte type, a group id
 * spelled groiupId, and a user id that has only a setter.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 获取好友列表请求
 */
public class FriendListReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = 1311686972085767050L;

	private byte type;
	private int groiupId;
	private int userId;

	public FriendListReq() {
		setCommandId(8);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getGroiupId() {
		return groiupId;
	}

	public void setGroiupId(int groiupId) {
		this.groiupId = groiupId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
