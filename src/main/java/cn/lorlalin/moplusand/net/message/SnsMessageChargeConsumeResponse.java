/*
 * Carries the server's reply to a charge-consume request; the field starts as an empty
 * ChargeConsumeResp rather than null.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ChargeConsumeResp;

/**
 * 功能说明: 消费返回
 *
 */
public class SnsMessageChargeConsumeResponse extends SnsMessageResp {
	ChargeConsumeResp chargeConsumeResp = new ChargeConsumeResp();

	public ChargeConsumeResp getChargeConsumeResp() {
		return chargeConsumeResp;
	}

	public void setChargeConsumeResp(ChargeConsumeResp chargeConsumeResp) {
		this.chargeConsumeResp = chargeConsumeResp;
	}

}
