/*
 * Serializable charge request with a byte type, a cost id, a target user id and a user id; userId
 * has only a setter.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 充值请求
 */
public class ChargeCostReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = 7650488473729839640L;

	private byte type;
	private int costId;
	private int toUserId;
	private int userId;

	/**
	 * Stamps command id 3 through the inherited setCommandId, so callers never set it themselves.
	 */
	public ChargeCostReq() {
		setCommandId(3);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getCostId() {
		return costId;
	}

	public void setCostId(int costId) {
		this.costId = costId;
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
