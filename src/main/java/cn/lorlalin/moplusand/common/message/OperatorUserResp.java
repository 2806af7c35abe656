/*
 * Serializable user-operation response holding a byte type and an operated user id, both with
 * getters and setters.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 好友操作响应
 */
public class OperatorUserResp implements Serializable {
	private static final long serialVersionUID = 1689639735900157502L;

	private byte type;
	private int operatedUserId;

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getOperatedUserId() {
		return operatedUserId;
	}

	public void setOperatedUserId(int operatedUserId) {
		this.operatedUserId = operatedUserId;
	}
}
