package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.message.GiftHistoryListResp;
import cn.lorlalin.moplusand.common.message.GiftListResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftInfo;

import java.util.List;

/**
 * Gift list, sending and history. The Icon methods order paging differently: master list takes
 * pageSize then pageNum, history takes pageNum then pageSize.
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
	 * @param pageSize
	 * @param pageNum
	 * @return
	 */
	public List<GiftInfo>	LogicGiftGetGiftMasterListIcon(ResultBody pListener, List<GiftInfo> Masterlist, int pageSize,int pageNum);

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
	 * @param pageNum
	 * @return
	 */
	public GiftHistoryListResp LogicGiftGetGiftHistoryList(ResultBody pListener,int pageNum);

	/**
	 * 获取显示用历史礼物列表
	 * @param pListener
	 * @param historylist
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public List<GiftHistory> LogicGiftGetGiftHistoryListIcon(ResultBody pListener, List<GiftHistory> historylist, int pageNum,int pageSize);
}
