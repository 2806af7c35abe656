/*
 * Serializable gift-list query stamped with command id 10; its only field, timestamp, has no
 * setter and so stays null here.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 获取礼物列表请求
 */
public class GiftListReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -3364439683540208157L;

	private String timestamp;

	public GiftListReq() {
		setCommandId(10);
	}

	public String getTimestamp() {
		return timestamp;
	}
}
