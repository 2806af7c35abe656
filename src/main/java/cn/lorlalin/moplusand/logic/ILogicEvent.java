package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.message.EventListResp;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageResp;
import cn.lorlalin.moplusand.common.message.ResultBody;

import java.util.List;

/**
 * Events and notices. The Icon variants take an existing list plus the shown range (startIndex, endIndex),
 * and the unread count is returned as an int.
 */
public interface ILogicEvent {
	/**
	 * 获取近期活动
	 * @param pListener
	 * @param userID
	 * @return
	 */
	public EventListResp LogicEventGetEventList(ResultBody pListener, int userID);

	/**
	 * 获取近期活动本地的缓存数据，无缓存则先从服务器获取
	 * @param pListener
	 * @param pResp
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public EventListResp LogicEventGetEventListIcon(ResultBody pListener, EventListResp pResp, int startIndex, int endIndex);

	/**
	 * 获取消息列表
	 * @return
	 */
	public List<PushNoticesMessageResp> logicEventGetNoticeList();

	/**
	 * 获取消息列表
	 * @param pListener
	 * @param pResp
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public List<PushNoticesMessageResp> logicEventGetNoticeListIcon(ResultBody pListener, List<PushNoticesMessageResp> pResp, int startIndex, int endIndex);
	/**
	 *  获取未读消息的标志位
	 * @return
	 */
	public int logicEventGetUnReadNoticeNum();
}
