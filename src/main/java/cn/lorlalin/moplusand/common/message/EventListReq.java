/*
 * Serializable event-list query stamped with command id 44; it carries a timestamp, a byte type, a
 * user id and a byte eventType.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 查询活动列表请求
 */
public class EventListReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -1825189803387159585L;

	/**
	 * Only a getter exists, so within this class the field stays null.
	 */
	private String timestamp;
	private byte type;
	private int userId;
	private byte eventType;

	public EventListReq() {
		setCommandId(44);
	}

	public String getTimestamp() {
		return timestamp;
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

	public byte getEventType() {
		return eventType;
	}

	public void setEventType(byte eventType) {
		this.eventType = eventType;
	}
}
