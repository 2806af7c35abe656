package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.message.ChatHistoryResp;
import cn.lorlalin.moplusand.common.message.ChatTempletResp;
import cn.lorlalin.moplusand.common.message.LastChatUsersResp;
import cn.lorlalin.moplusand.common.message.PushSendMessageResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SendMessageReq;
import cn.lorlalin.moplusand.common.message.SendMessageResp;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;

import java.util.List;

/**
 * Chat operations. Sending returns an int id, and completion and progress arrive through the hook
 * methods below.
 */
public interface ILogicChat {

	public ChatTempletResp LogicChatGetChatTemplet(ResultBody pListener);

	public LastChatUsersResp LogicChatGetLastChatList();

	public List<ChatUserInfo> LogicChatGetLastChatListIcon(ResultBody pListener, List<ChatUserInfo> laststChatUserList, int startIndex, int endIndex);
	/**
	 * 获取历史聊天消息
	 * @param UserId
	 * @return
	 */
	public ChatHistoryResp LogicChatGetChatHistoryData(int UserId, int maxInfoNum);
	/**
	 * 获取更多历史聊天消息
	 * @param UserId
	 * @return
	 */
	public ChatHistoryResp LogicChatGetMoreChatHistoryData(int UserId, int maxInfoNum);
	/**
	 * 获取自己所有聊天界面的未读消息
	 * @return
	 */
	public int LogicChatGetUnReadMessageNum();
	/**
	 * 删除指定的联系人
	 * @param userID
	 * @return
	 */
	public boolean LogicChatDelChatListID(int userID);

	/**
	 * 发送消息 返回指定聊天ID
	 * @param pListener
	 * @param smq
	 * @return
	 */
	public int LogicChatSendMessage(ResultBody pListener, SendMessageReq smq);
	
	/**
	 * Completion hook for LogicChatSendMessage, given the result code, the response and the
	 * original request.
	 */
	public void chatSendMessage(int resultCode ,SendMessageResp resp, SendMessageReq smq);
	/**
	 * 下载大图
	 * @param resourceID
	 * @param target
	 * @return
	 */
	public  int DownLoadLargeImage(int resourceID, int target);
	
	/**
	 * Progress hooks for image download and upload. target is the request's target, percent the
	 * progress value and request an opaque Object passed through.
	 */
	public void DownImgPercentCallback(int target,String percent,Object request);
	
	public void SendImgPercentCallback(int target,String percent,Object request);
	/**
	 * 缓存推送过来的消息
	 * @param pChat
	 * @return
	 */
	public int 	LogicChatPushSendMessage(PushSendMessageResp pChat);
	
	public int logicGetTotalUnReadNum();
	
	public void setCurUserID(int userID);
}
