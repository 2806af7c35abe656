/*
 * Holds a send-gift result: the inherited response head plus a SendGiftResp body created empty at
 * construction.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.SendGiftResp;

/**
 * 赠送礼物响应
 */
public class SnsMessageSendGiftResponse extends SnsMessageResp {

	private SendGiftResp sendGiftResp;


	public SnsMessageSendGiftResponse() {
		super();
		this.sendGiftResp = new SendGiftResp();
	}

	public SendGiftResp getSendGiftResp() {
		return sendGiftResp;
	}
	public void setSendGiftResp(SendGiftResp sendGiftResp) {
		this.sendGiftResp = sendGiftResp;
	}
}
