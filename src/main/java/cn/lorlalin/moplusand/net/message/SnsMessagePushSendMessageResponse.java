/*
 * Holds a pushed incoming message: the inherited response head plus a PushSendMessageResp body.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PushSendMessageResp;

/********************
 推送接收新消息响应
 ********************/
public class SnsMessagePushSendMessageResponse extends SnsMessageResp {
	PushSendMessageResp pushSendMessageResp ;


	public SnsMessagePushSendMessageResponse() {
		super();
		// The body is created eagerly, so getPushSendMessageResp returns an object ready to fill
		// unless the setter later replaces it with null.
		this.pushSendMessageResp = new PushSendMessageResp();
	}

	public PushSendMessageResp getPushSendMessageResp() {
		return pushSendMessageResp;
	}

	public void setPushSendMessageResp(PushSendMessageResp pushSendMessageResp) {
		this.pushSendMessageResp = pushSendMessageResp;
	}



}
