/*
 * Holds the parsed phone-binding reply; the MobilePhoneResp starts as a fresh instance so it can
 * be read before any setter runs, and the field is package-private for direct assignment within
 * the package.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.MobilePhoneResp;

/**
 * 获取用户手机绑定状态回复<br/>
 * 响应类型：<img src='urn:mobilephone-resp' />
 */
public class SnsMessageMobilePhoneResponse extends SnsMessageResp {
	MobilePhoneResp mobilePhoneResp = new MobilePhoneResp();

	public MobilePhoneResp getMobilePhoneResp() {
		return mobilePhoneResp;
	}

	public void setMobilePhoneResp(MobilePhoneResp mobilePhoneResp) {
		this.mobilePhoneResp = mobilePhoneResp;
	}

}
