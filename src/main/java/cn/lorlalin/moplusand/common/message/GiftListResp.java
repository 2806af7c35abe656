/*
 * Serializable gift-list response holding a timestamp, a count and a list of GiftInfo.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GiftInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表响应
 */
public class GiftListResp implements Serializable {
	private static final long serialVersionUID = 318562184598580651L;

	private String timestamp;
	private int count;
	/**
	 * Starts empty with no setter, so it is filled through getGiftInfoList; count is independent
	 * of its size.
	 */
	private List<GiftInfo> giftInfoList = new ArrayList<GiftInfo>();

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<GiftInfo> getGiftInfoList() {
		return giftInfoList;
	}
}
