/*
 * Holds the reply to a gift send: the remaining points and a list of gift history entries; unlike
 * the requests, it does not extend ReqHead.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendGiftResp implements Serializable
{
	
	private static final long serialVersionUID = -2004442081931835663L;
	 
	//剩余积分
	private int pointvalue;
	
	//礼品历史列表
	private List<GiftHistory> giftHistoryList = new ArrayList<GiftHistory>();

	public int getPointvalue()
	{
		return pointvalue;
	}

	public void setPointvalue(int pointvalue)
	{
		this.pointvalue = pointvalue;
	}

	public List<GiftHistory> getGiftHistoryList()
	{
		// Returns the live list, which starts empty and never null until a setter replaces it, so
		// callers can add entries in place.
		return giftHistoryList;
	}

	public void setGiftHistoryList(List<GiftHistory> giftHistoryList)
	{
		this.giftHistoryList = giftHistoryList;
	}
}
