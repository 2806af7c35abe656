/*
 * Holds a send-message result: the inherited response head plus a SendMessageResp body.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.SendMessageResp;

public class SnsMessageSendMessageResponse extends SnsMessageResp {


	SendMessageResp sendMessageResp ;


	public SnsMessageSendMessageResponse() {
		super();
		// The body is created here so callers receive a usable object from the getter.
		this.sendMessageResp = new SendMessageResp();
	}

	public SendMessageResp getSendMessageResp() {
		return sendMessageResp;
	}

	public void setSendMessageResp(SendMessageResp sendMessageResp) {
		this.sendMessageResp = sendMessageResp;
	}



}
