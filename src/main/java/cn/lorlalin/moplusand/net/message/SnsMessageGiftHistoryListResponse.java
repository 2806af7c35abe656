/*
 * Holds the reply to a gift-history request in a GiftHistoryListResp created empty. With no
 * setter, it is filled by changing the returned instance in place.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.GiftHistoryListResp;

public class SnsMessageGiftHistoryListResponse extends SnsMessageResp {
	private GiftHistoryListResp giftHistoryListResp = new GiftHistoryListResp();

	public GiftHistoryListResp getGiftHistoryListResp() {
		return giftHistoryListResp;
	}
}
