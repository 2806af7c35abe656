/*
 * Carries the reply to a charge-cost request; the wrapped ChargeCostResp is created with the
 * object, so it is never null unless set to null.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ChargeCostResp;

/**
 * 功能说明: 购买点数
 *
 */
public class SnsMessageChargeCostResponse extends SnsMessageResp {
	ChargeCostResp chargeCostResp = new ChargeCostResp();

	public ChargeCostResp getChargeCostResp() {
		return chargeCostResp;
	}

	public void setChargeCostResp(ChargeCostResp chargeCostResp) {
		this.chargeCostResp = chargeCostResp;
	}

}
