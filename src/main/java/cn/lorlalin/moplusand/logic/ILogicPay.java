package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.message.ResultBody;

/**
 * Charging runs in order: fetch the list, get a charge code for a payID, then consume the paid
 * order with its token.
 */
public interface ILogicPay {
	/**
	 * 获取充值列表
	 * @param pListener
	 */
	public void  LogicPayGetChargeList(ResultBody pListener);
	/**
	 * 获取充值码
	 * @param pListener
	 * @param payID
	 * @param ver
	 */
	public void  LogicPayChargeCost(ResultBody pListener, int payID,byte ver);
	/**
	 * 充值成功之后进行消耗
	 * @param pListener
	 * @param payorderID
	 * @param token
	 */
	public void  LogicPayChargeConsume(ResultBody pListener, int payorderID, String token);
}
