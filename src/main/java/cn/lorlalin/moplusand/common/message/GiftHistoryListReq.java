/*
 * Serializable gift-history query stamped with command id 9, holding a byte type, a user id and a
 * timestamp.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 查询礼物流水请求
 */
public class GiftHistoryListReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -666476699879033750L;

	private byte type;
	private int userId;
	/**
	 * Getter only, so in this class the timestamp stays null.
	 */
	private String timestamp;

	public GiftHistoryListReq() {
		setCommandId(9);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
