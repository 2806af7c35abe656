/*
 * Holds the reply to a gift-list request as a GiftListResp, created empty so the getter returns
 * non-null until the setter stores null.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.GiftListResp;

public class SnsMessageGiftListResponse extends SnsMessageResp {
	private GiftListResp giftListResp = new GiftListResp();

	public GiftListResp getGiftListResp() {
		return giftListResp;
	}

	public void setGiftListResp(GiftListResp giftListResp) {
		this.giftListResp = giftListResp;
	}
}
