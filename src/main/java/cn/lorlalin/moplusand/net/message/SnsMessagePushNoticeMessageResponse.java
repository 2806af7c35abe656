/*
 * Holds a notice push: the inherited response head plus a PushNoticesMessageResp body.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PushNoticesMessageResp;

public class SnsMessagePushNoticeMessageResponse extends SnsMessageResp {

	PushNoticesMessageResp 	pushNoticesMessageResp;

	public SnsMessagePushNoticeMessageResponse() {
		super();
		// The body is created here so callers can populate it through the getter without a null
		// check.
		this.pushNoticesMessageResp = new PushNoticesMessageResp();
	}

	public PushNoticesMessageResp getPushNoticesMessageResp() {
		return pushNoticesMessageResp;
	}

	public void setPushNoticesMessageResp(PushNoticesMessageResp pushNoticesMessageResp) {
		this.pushNoticesMessageResp = pushNoticesMessageResp;
	}

}
