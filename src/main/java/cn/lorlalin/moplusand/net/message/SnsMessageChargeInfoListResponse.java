/*
 * Holds the reply to a charge-info request; the ChargeInfoListResp field starts as a new empty
 * object, so readers get a non-null value by default.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ChargeInfoListResp;

/**
 * 功能说明: 服务信息列表返回
 *
 */
public class SnsMessageChargeInfoListResponse extends SnsMessageResp {
	ChargeInfoListResp chargeInfoListResp = new ChargeInfoListResp();

	public ChargeInfoListResp getChargeInfoListResp() {
		return chargeInfoListResp;
	}

	public void setChargeInfoListResp(ChargeInfoListResp chargeInfoListResp) {
		this.chargeInfoListResp = chargeInfoListResp;
	}
	

}
