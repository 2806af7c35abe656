package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.message.EventListResp;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageResp;
import cn.lorlalin.moplusand.common.message.ResultBody;

import java.util.List;

/**
 * Events and notices. The Icon variants take an existing list plus a page number and page size,
 * and the unread count is returned as an int.
 */
public interface ILogicEvent {
	/**
	 * 获取近期活动
	 * @param pListener
	 * @param evenNum
	 * @return
	 */
	public EventListResp LogicEventGetEventList(ResultBody pListener, int evenNum);

	/**
	 * 获取近期活动本地的缓存数据，无缓存则先从服务器获取
	 * @param pListener
	 * @param pResp
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public EventListResp LogicEventGetEventListIcon(ResultBody pListener, EventListResp pResp, int pageNum, int pageSize);

	/**
	 * 获取消息列表
	 * @return
	 */
	public List<PushNoticesMessageResp> logicEventGetNoticeList();

	/**
	 * 获取消息列表
	 * @param pListener
	 * @param pResp
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public List<PushNoticesMessageResp> logicEventGetNoticeListIcon(ResultBody pListener, List<PushNoticesMessageResp> pResp, int pageNum, int pageSize);
	/**
	 *  获取未读消息的标志位
	 * @return
	 */
	public int logicEventGetUnReadNoticeNum();
}
