/*
 * Serializable user-operation request stamped with command id 14, holding a byte type, the
 * operated user's id and a user id that has only a setter.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 好友操作(屏蔽等)请求
 */
public class OperatorUserReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = 2679065918201795110L;

	private byte type;
	private int operatedUserId;
	private int userId;

	public OperatorUserReq() {
		setCommandId(14);
	}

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

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
