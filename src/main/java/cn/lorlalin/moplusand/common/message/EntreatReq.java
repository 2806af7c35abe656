/*
 * Carries a target user, an entreat id and a value as a request with command id 62.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 求Call请求
 */
public class EntreatReq extends ReqHead implements Serializable{
	private static final long serialVersionUID = -5363691782327631712L;
	
	private int toUserId;
	private int entreatId;
	private int value;
	
	public EntreatReq(){
		super();
		// Set after super() so it replaces ReqHead's default 0.
		setCommandId(62);
	}

	public int getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public int getEntreatId() {
		return entreatId;
	}

	public void setEntreatId(int entreatId) {
		this.entreatId = entreatId;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
	
	
	
}
