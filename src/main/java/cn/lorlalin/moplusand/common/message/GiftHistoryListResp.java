/*
 * Serializable gift-history response with type, user id, timestamp and count, plus a list of
 * GiftHistory entries.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物流水响应
 */
public class GiftHistoryListResp implements Serializable {
	private static final long serialVersionUID = 4615005048755558790L;

	private byte type;
	private int userId;
	private String timestamp;
	private int count;
	/**
	 * Starts empty and has no setter, so callers fill it through getGiftHistoryList; count is set
	 * on its own and is not derived from this list.
	 */
	private List<GiftHistory> giftHistoryList = new ArrayList<GiftHistory>();

	public void setType(byte type) {
		this.type = type;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<GiftHistory> getGiftHistoryList() {
		return giftHistoryList;
	}
}
