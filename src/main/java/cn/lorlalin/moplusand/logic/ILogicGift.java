package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.message.GiftHistoryListResp;
import cn.lorlalin.moplusand.common.message.GiftListResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftInfo;

import java.util.List;

/**
 * Gift list, sending and history. The Icon methods take the shown range as startIndex then
 * endIndex.
 */
public interface ILogicGift {
	/**
	 * 获取礼物列表
	 * @param pListener
	 * @return
	 */
	public GiftListResp LogicGiftGetGiftMasterList(ResultBody pListener);

	/**
	 * 获取显示用礼物列表
	 * @param pListener
	 * @param Masterlist
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public List<GiftInfo>	LogicGiftGetGiftMasterListIcon(ResultBody pListener, List<GiftInfo> Masterlist, int startIndex,int endIndex);

	/**
	 * 赠送礼物
	 * @param pListener
	 * @param userID
	 * @param giftID
	 */
	public void	LogicGiftSendGift(ResultBody pListener, int userID,int giftID);

	/**
	 * 获取历史礼物列表
	 * @param pListener
	 * @param userID
	 * @return
	 */
	public GiftHistoryListResp LogicGiftGetGiftHistoryList(ResultBody pListener,int userID);

	/**
	 * 获取显示用历史礼物列表
	 * @param pListener
	 * @param historylist
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public List<GiftHistory> LogicGiftGetGiftHistoryListIcon(ResultBody pListener, List<GiftHistory> historylist, int startIndex,int endIndex);
}
