/*
 * Keeps the chat state in one shared instance: the recent-contact list, the history of the open
 * conversation, and the id of that conversation's partner. Every change is mirrored into files
 * through LogicFileUtilsImpl. LogicChatSendMessage stamps a time-based id on a message, records it
 * in the contact list and the open history, then hands the request to the protocol layer.
 * chatSendMessage later swaps that temporary id for the server's and sets the message state.
 * Incoming pushes of types 1 and 4 are recorded at once, while other types first start a download
 * that carries the push. Reading a conversation resets its unread count and loads its history, and
 * the icon methods take avatars from local files and put the missing ones into one batch download.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.ChatHistoryResp;
import cn.lorlalin.moplusand.common.message.ChatTempletReq;
import cn.lorlalin.moplusand.common.message.ChatTempletResp;
import cn.lorlalin.moplusand.common.message.DataAndFormat;
import cn.lorlalin.moplusand.common.message.LastChatUsersResp;
import cn.lorlalin.moplusand.common.message.MultyFileDownloadReq;
import cn.lorlalin.moplusand.common.message.PushSendMessageResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SendMessageReq;
import cn.lorlalin.moplusand.common.message.SendMessageResp;
import cn.lorlalin.moplusand.common.message.UploadFileReq;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ReqIndex;
import cn.lorlalin.moplusand.common.message.iteminfo.SenderInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogicChatImpl 
	implements ILogicChat{
	
	/**
	 * The one instance, built lazily by getSingleton under the class lock. The private constructor
	 * makes getSingleton the only way to obtain it.
	 */
	private static LogicChatImpl chatCore = null;
	
	/**
	 * Recent contacts, newest first. Every method here that changes the list writes the whole list
	 * back to the file. It starts with whatever the file read returns.
	 */
	public LastChatUsersResp lastChatUsersBody = null;
	/**
	 * History of the open conversation. Each append here trims it to at most 30 entries.
	 */
	public ChatHistoryResp ChatDataBody = null;
	public ChatTempletResp ChatTempletResp = null;
	/**
	 * Partner id of the open conversation, -1 until something sets it. pushChatData compares
	 * incoming senders against it.
	 */
	public int m_userID = -1;
	
	/**
	 * Range last passed to LogicChatGetLastChatListIcon, stored after clamping.
	 */
	public ReqIndex ChatIndex = new ReqIndex();
	
	public ReqIndex getChatIndex() {
		return ChatIndex;
	}

	private LogicChatImpl(){
		// Loading here means lastChatUsersBody holds the file read's result before any other
		// method runs.
		initLastChatUsersResp();
	}
	public static synchronized LogicChatImpl getSingleton(){
		if(chatCore == null){
			chatCore = new LogicChatImpl();
		}
		return chatCore;
	}
	
	/**
	 * @return chatTempletResp
	 */
	public ChatTempletResp getChatTempletResp() {
		return ChatTempletResp;
	}
	/**
	 * @param chatTempletResp要设置的 chatTempletResp
	 */
	public void setChatTempletResp(ChatTempletResp chatTempletResp) {
		ChatTempletResp = chatTempletResp;
	}
	public void initLastChatUsersResp(){
		// Replaces the in-memory list with what the file helper reads, so changes not yet written
		// are dropped.
		lastChatUsersBody = LogicFileUtilsImpl.getSingleton().LogicFile_chatuserlist_read();
	}
	
	public ChatHistoryResp getChatDataBody() {
		return ChatDataBody;
	}
	
	public void setChatDataBody(ChatHistoryResp ChatData) {
		this.ChatDataBody = ChatData;
	}
	
	@Override
	public ChatTempletResp LogicChatGetChatTemplet(ResultBody resultBody) {
		// The result is set to 4 first and stays 4 when a request goes out. It becomes 1 when the
		// cached templates are returned, and 0 when the request call returns false. Only the cache
		// hit returns a value; the other paths return null, so callers must tell the cases apart
		// by the result code.
		ChatTempletReq req = new ChatTempletReq();		
		resultBody.setResult((byte) 4);
		
		//已有缓存的模板时直接返回，否则发出请求
		if(ChatTempletResp != null && ChatTempletResp.getChatTempletList().size()>0) {
			resultBody.setResult((byte) 1);
			return ChatTempletResp;
		} else {
			if(!ProtocalFactory.getDemand().getChatTemplet(req)){
				resultBody.setResult((byte) 0);
			}
		}
		
		return null;
	}
	
	@Override
	public LastChatUsersResp LogicChatGetLastChatList(){
		// Each entry's photo id, distance, gender and nickname are refreshed in place from the
		// profile cache. Entries with no cached profile keep their stored values, and null entries
		// are skipped. The same list object is returned, so callers see these edits.
		if(lastChatUsersBody != null){
			for(int i = 0;i<lastChatUsersBody.getChatUserList().size();i++){
				ChatUserInfo chatUserInfo = lastChatUsersBody.getChatUserList().get(i);
				if(chatUserInfo != null){
					UserProfileResp userProfileResp = LogicUserManagerImpl.getSingleton().UserManagerGetUserProfileCache(chatUserInfo.getId());
					if(userProfileResp != null){
						chatUserInfo.setBphotoId(userProfileResp.getBphotoId());
						chatUserInfo.setDistance(userProfileResp.getDistance());
						chatUserInfo.setGender(userProfileResp.getGender());
						chatUserInfo.setNickname(userProfileResp.getNickname());
					}
					
				}
			}
		}
		return lastChatUsersBody;
	}
	/**
	 * 获取当前本地时间
	 * @return 年月日时分秒
	 */
	public String getTime(){
	    // Fourteen digits in local time, largest unit first. Strings from one clock therefore sort
	    // in time order.
	    SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");    
	    Date curDate = new Date(System.currentTimeMillis());//本地时间
	    String strTime = formatter.format(curDate);
	    return strTime;
	}
	
	public int getTimeId() {
	    // Time of day as a number: 09:05:07 gives "090507", which parses to 90507. Values run from
	    // 0 to 235959, so calls within one second, or at the same time on different days, return
	    // the same value.
	    SimpleDateFormat formatter = new SimpleDateFormat ("HHmmss");      
	    Date curDate = new Date(System.currentTimeMillis());//本地时间
	    String strTime = formatter.format(curDate);
	    int nTime = Integer.parseInt(strTime);
	    return nTime;
	}
	
	/**
	 * 更新最近聊天用户列表并写入文件
	 * @param sendMessageReqObj
	 */
	public void sendChatUsersList(SendMessageReq sendMessageReqObj){
		// lastChatUsersBody is dereferenced before any check. Only a null inner list skips both
		// the update and the file write.
		List<ChatUserInfo> chatUserList = lastChatUsersBody.getChatUserList();
		if(chatUserList != null){
			int i = 0;
			for(i = 0;i<chatUserList.size();i++){
				ChatUserInfo chatUserInfo = chatUserList.get(i);
				// On a match, the contact's stored last-message preview is overwritten with the
				// outgoing message in state 0, and the contact moves to index 0. The break leaves
				// i below size.
				if(sendMessageReqObj.getReceiverid() == chatUserInfo.getId()){
					ChatHistory chatHistory = chatUserInfo.getChatHistory();
					chatHistory.setMsgType(sendMessageReqObj.getMsgtype());
					chatHistory.setContent(sendMessageReqObj.getContent());
					chatHistory.setSenderId(LogicLoginImpl.getSingleton().getMyUserID());
					chatHistory.setReceiverId(sendMessageReqObj.getReceiverid());
					chatHistory.setSendTime(getTime());
					chatHistory.setMsgId(getTimeId());
					chatHistory.setMsgstate(0);
					setSendResourceID(sendMessageReqObj,chatHistory);
					chatUserList.remove(i);
					chatUserList.add(0, chatUserInfo);
					break;
				}
			}
			// i equals size only when the loop ends without a match, including on an empty list. A
			// new contact is then built from the profile cache and put first.
			if(i == chatUserList.size()){
				ChatUserInfo chatUserInfo = new ChatUserInfo();
				setSendChatUserInfo(chatUserInfo,sendMessageReqObj.getReceiverid());
				ChatHistory chatHistory = new ChatHistory();
				chatHistory.setMsgType(sendMessageReqObj.getMsgtype());
				chatHistory.setContent(sendMessageReqObj.getContent());
				chatHistory.setSendTime(getTime());
				chatHistory.setSenderId(LogicLoginImpl.getSingleton().getMyUserID());
				chatHistory.setReceiverId(sendMessageReqObj.getReceiverid());
				chatHistory.setMsgId(getTimeId());
				chatHistory.setMsgstate(0);
				setSendResourceID(sendMessageReqObj,chatHistory);
				chatUserInfo.setChatHistory(chatHistory);
				chatUserList.add(0, chatUserInfo);
			}
			//写入到文件中去
			LogicFileUtilsImpl.getSingleton().LogicFile_chatuserlist_write(lastChatUsersBody);		
		}		
	}
	
	public void setSendResourceID(SendMessageReq sendMessageReqObj,ChatHistory chatHistory){
		// Type 2: the file is decoded to a bitmap, and CompressBitmap turns it into a new resource
		// id that the request carries from here on. If the history entry has no bitmap yet, one is
		// loaded back from that resource id.
		if(sendMessageReqObj.getMsgtype() == 2){
			DataAndFormat dataAndFormatObj  = LogicFileUtilsImpl.getSingleton().LogicFileReadData(sendMessageReqObj.getPathFileName());
			Bitmap mapTmp = BitmapFactory.decodeByteArray(dataAndFormatObj.getData(),0,dataAndFormatObj.getData().length);
			int nResourceID = LogicFileUtilsImpl.getSingleton().CompressBitmap(mapTmp);
			// The decoded bitmap is recycled once the id exists. mapTmp is reassigned below before
			// any further use.
			mapTmp.recycle();
			sendMessageReqObj.setnResourceID(nResourceID);
			if(chatHistory.getBitmap() == null){
				mapTmp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResourceID);
				chatHistory.setBitmap(mapTmp);
			}
		}else if(sendMessageReqObj.getMsgtype() == 3){
			// Type 3: the file bytes are stored exactly as read, with no decoding.
			DataAndFormat dataAndFormatObj  = LogicFileUtilsImpl.getSingleton().LogicFileReadData(sendMessageReqObj.getPathFileName());
			// The id is day of month plus 24-hour time. Day 07 at 03:04:05 gives "07030405", which
			// parses to 7030405. The largest value, 31235959, fits in an int. The audio data is
			// saved under this id.
			SimpleDateFormat formatter1 = new SimpleDateFormat ("ddHHmmss");    
			Date curDate = new Date(System.currentTimeMillis());//本地时间
			String filename = formatter1.format(curDate);
			int resourceid = Integer.parseInt(filename);
			sendMessageReqObj.setnResourceID(resourceid);
			// The request keeps this id, and sendChatData later records it as the entry's resource
			// id.
			LogicFileUtilsImpl.getSingleton().SaveSendChatDatatoSDCard(resourceid, dataAndFormatObj.getData());
		}
	}
	/**
	 * 将发送的消息加入当前聊天记录并写入文件
	 * @param sendMessageReqObj
	 */
	public void sendChatData(SendMessageReq sendMessageReqObj){
		// ChatDataBody must already hold a loaded history before a send. Its user id is set to the
		// receiver before the message is appended.
		ChatDataBody.setUserId(sendMessageReqObj.getReceiverid());	
		List<ChatHistory> chatHistorylist1 = ChatDataBody.getChatHistoryList();
		ChatHistory chatHistoryTmp = new ChatHistory();
		chatHistoryTmp.setContent(sendMessageReqObj.getContent());
		chatHistoryTmp.setMsgType(sendMessageReqObj.getMsgtype());
		chatHistoryTmp.setReceiverId(sendMessageReqObj.getReceiverid());
		chatHistoryTmp.setSenderId(sendMessageReqObj.getSendUserId());
		chatHistoryTmp.setSendTime(getTime());
		chatHistoryTmp.setMsgId(sendMessageReqObj.getMsgId());
		chatHistoryTmp.setMsgstate(0);
		// Only types 2 and 3 carry a resource id, which setSendResourceID set earlier during
		// sendChatUsersList.
		if(sendMessageReqObj.getMsgtype() == 2 || sendMessageReqObj.getMsgtype() == 3){
			chatHistoryTmp.setResourceId(sendMessageReqObj.getnResourceID());
		}	
		chatHistorylist1.add(chatHistoryTmp);
		// Entries are dropped from the head, so the oldest go first. With 30 entries, one append
		// gives 31 and one removal brings it back to 30.
		while(chatHistorylist1.size() > 30){
			chatHistorylist1.remove(0);
		}
		ChatDataBody.setChatHistoryList(chatHistorylist1);
		// The whole trimmed body is written first, then the single new entry keyed by the receiver
		// id. The open-conversation paths pass flag 0, while pushChatData's path for other senders
		// passes 1.
		LogicFileUtilsImpl.getSingleton().setWriteChatHistoryData(ChatDataBody,0);
		LogicFileUtilsImpl.getSingleton().setWriteChatHistoryData_ex(chatHistoryTmp, sendMessageReqObj.getReceiverid());
	}
	
	public void setPushResourceData(PushSendMessageResp sendMessageReqObj,ChatHistory chatHistory,byte[] data){
		// Type 2 data is stored under the thumbnail id and read back as the entry's bitmap. Type 3
		// data is stored under the resource id. Other types store nothing.
		if(sendMessageReqObj.getMsgType() == 2){
			LogicFileUtilsImpl.getSingleton().SaveSendChatDatatoSDCard(sendMessageReqObj.getThumbnailResId(), data);
			Bitmap mapTmp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(sendMessageReqObj.getThumbnailResId());
			chatHistory.setBitmap(mapTmp);
		}else if(sendMessageReqObj.getMsgType() == 3){	
			LogicFileUtilsImpl.getSingleton().SaveSendChatDatatoSDCard(sendMessageReqObj.getResourceId(), data);
		}
	}
	
	/**
	 * 将推送的消息更新到最近聊天用户列表并写入文件
	 * @param pushSendMessageRespObj
	 * @param data
	 */
	public void pushChatUsersList(PushSendMessageResp pushSendMessageRespObj,byte[] data){
		// Mirrors sendChatUsersList for incoming messages. The sender's entry gets one more unread
		// message, fresh sender details, and the new message as its preview in state 2, then moves
		// to index 0.
		List<ChatUserInfo> chatUserList = lastChatUsersBody.getChatUserList();
		if(chatUserList != null){
			int i = 0;
			for(i = 0;i<chatUserList.size();i++){
				ChatUserInfo chatUserInfo = chatUserList.get(i);
				if(pushSendMessageRespObj.getSenderInfo().getId() == chatUserInfo.getId()){
					int nUnReadMsgNum = chatUserInfo.getUnReadMsgNum();
					nUnReadMsgNum = nUnReadMsgNum + 1;
					chatUserInfo.setUnReadMsgNum(nUnReadMsgNum);
					setPushChatUserInfo(chatUserInfo,pushSendMessageRespObj.getSenderInfo());
					
					ChatHistory chatHistory = chatUserInfo.getChatHistory();
					chatHistory.setMsgType(pushSendMessageRespObj.getMsgType());
					chatHistory.setContent(pushSendMessageRespObj.getContent());
					chatHistory.setSenderId(pushSendMessageRespObj.getSenderInfo().getId());
					// An existing contact's preview names this user as receiver, while a new
					// contact's preview takes the receiver id from the push.
					chatHistory.setReceiverId(LogicLoginImpl.getSingleton().getMyUserID());
					chatHistory.setSendTime(getTime());
					chatHistory.setMsgId(pushSendMessageRespObj.getMsgId());
					chatHistory.setMsgstate(2);
					setPushResourceData(pushSendMessageRespObj,chatHistory,data);
					chatUserList.remove(i);
					chatUserList.add(0, chatUserInfo);
					break;
				}
			}
			// Reached only when nothing matched. The unread count of a fresh ChatUserInfo is read
			// and raised, so it ends one above its default.
			if(i == chatUserList.size()){
				ChatUserInfo chatUserInfo = new ChatUserInfo();
				int nUnReadMsgNum = chatUserInfo.getUnReadMsgNum();
				nUnReadMsgNum = nUnReadMsgNum + 1;
				chatUserInfo.setUnReadMsgNum(nUnReadMsgNum);
				setPushChatUserInfo(chatUserInfo,pushSendMessageRespObj.getSenderInfo());
				ChatHistory chatHistory = new ChatHistory();
				chatHistory.setMsgType(pushSendMessageRespObj.getMsgType());
				chatHistory.setContent(pushSendMessageRespObj.getContent());
				chatHistory.setSendTime(getTime());
				chatHistory.setSenderId(pushSendMessageRespObj.getSenderInfo().getId());
				chatHistory.setReceiverId(pushSendMessageRespObj.getReceiverid());
				// Unlike the existing-contact branch, this branch copies the push's resource id
				// into the preview.
				chatHistory.setResourceId(pushSendMessageRespObj.getResourceId());
				setPushResourceData(pushSendMessageRespObj,chatHistory,data);
				chatHistory.setMsgId(pushSendMessageRespObj.getMsgId());
				chatHistory.setMsgstate(2);
				chatUserInfo.setChatHistory(chatHistory);
				chatUserList.add(0, chatUserInfo);	
			}
			//写入到文件中去
			LogicFileUtilsImpl.getSingleton().LogicFile_chatuserlist_write(lastChatUsersBody);
		}
	}
	/**
	 * 将推送的消息写入聊天记录文件
	 * @param pushSendMessageRespObj
	 * @param data
	 */
	public void pushChatData(PushSendMessageResp pushSendMessageRespObj,byte[] data){
		// A push from the partner of the open conversation is appended to the in-memory history,
		// trimmed to 30 and written with flag 0. Any other sender gets a separate one-entry body
		// written with flag 1, and ChatDataBody is left untouched.
		if(pushSendMessageRespObj.getSenderInfo().getId() == m_userID){
			// setPushChatHistoryData replaces the open body's partner info with a new object built
			// from the sender fields. It replaces this user's info only when the profile cache
			// holds it.
			ChatDataBody.setUserId(pushSendMessageRespObj.getSenderInfo().getId());
			setPushChatHistoryData(ChatDataBody,pushSendMessageRespObj.getSenderInfo());
			List<ChatHistory> chatHistorylist1 = ChatDataBody.getChatHistoryList();
			ChatHistory chatHistoryTmp = new ChatHistory();
			chatHistoryTmp.setContent(pushSendMessageRespObj.getContent());
			chatHistoryTmp.setMsgType(pushSendMessageRespObj.getMsgType());
			chatHistoryTmp.setReceiverId(pushSendMessageRespObj.getReceiverid());
			chatHistoryTmp.setSenderId(pushSendMessageRespObj.getSenderInfo().getId());
			chatHistoryTmp.setResourceId(pushSendMessageRespObj.getResourceId());
			chatHistoryTmp.setThumbnailResid(pushSendMessageRespObj.getThumbnailResId());
			// Pushed entries keep the sender's send time, whereas sent entries use getTime.
			chatHistoryTmp.setSendTime(pushSendMessageRespObj.getSendTime());
			chatHistoryTmp.setMsgId(pushSendMessageRespObj.getMsgId());
			chatHistoryTmp.setMsgstate(2);
			setPushResourceData(pushSendMessageRespObj,chatHistoryTmp,data);
			chatHistorylist1.add(chatHistoryTmp);
			while(chatHistorylist1.size() > 30){
				chatHistorylist1.remove(0);
			}
			ChatDataBody.setChatHistoryList(chatHistorylist1);
			LogicFileUtilsImpl.getSingleton().setWriteChatHistoryData(ChatDataBody,0);
			LogicFileUtilsImpl.getSingleton().setWriteChatHistoryData_ex(chatHistoryTmp,pushSendMessageRespObj.getSenderInfo().getId());
		}else{
			//表示现在不在聊天类中
			ChatHistoryResp ChatDataBodytmp = new ChatHistoryResp();
			setPushChatHistoryData(ChatDataBodytmp,pushSendMessageRespObj.getSenderInfo());
			ChatDataBodytmp.setUserId(pushSendMessageRespObj.getSenderInfo().getId());	
			List<ChatHistory> chatHistorylist1 = new ArrayList<ChatHistory>();
			ChatHistory chatHistorytmp1 = new ChatHistory();
			chatHistorytmp1.setContent(pushSendMessageRespObj.getContent());
			chatHistorytmp1.setMsgType(pushSendMessageRespObj.getMsgType());
			chatHistorytmp1.setReceiverId(pushSendMessageRespObj.getReceiverid());
			chatHistorytmp1.setSenderId(pushSendMessageRespObj.getSenderInfo().getId());
			chatHistorytmp1.setResourceId(pushSendMessageRespObj.getResourceId());
			chatHistorytmp1.setThumbnailResid(pushSendMessageRespObj.getThumbnailResId());
			chatHistorytmp1.setSendTime(pushSendMessageRespObj.getSendTime());
			chatHistorytmp1.setMsgId(pushSendMessageRespObj.getMsgId());
			chatHistorytmp1.setMsgstate(2);
			chatHistorylist1.add(chatHistorytmp1);
			ChatDataBodytmp.setChatHistoryList(chatHistorylist1);
			LogicFileUtilsImpl.getSingleton().setWriteChatHistoryData(ChatDataBodytmp,1);
			LogicFileUtilsImpl.getSingleton().setWriteChatHistoryData_ex(chatHistorytmp1,pushSendMessageRespObj.getSenderInfo().getId());
		}
	}
	
	@Override
	public int LogicChatPushSendMessage(PushSendMessageResp pushSendMessageRespObj){
		// The callback always gets result 1, and the method always returns 0. Types 2 and 3 are
		// not recorded here. Their thumbnail (voice: the resource) is downloaded with the push
		// attached to the request, using target 7013 or 7014. Any other type downloads with target 0.
		int result = 1;
		// The sender id is read up front but is only used for the callback.
		int nUserID = pushSendMessageRespObj.getSenderInfo().getId();
		if(pushSendMessageRespObj.getMsgType() == 1 || pushSendMessageRespObj.getMsgType() == 4){
			pushChatUsersList(pushSendMessageRespObj,null);
			pushChatData(pushSendMessageRespObj,null);	
			if(LogicCoreSingleton.getSingleton().getLogicCallback() != null){
				LogicCoreSingleton.getSingleton().getLogicCallback().pushMessage(result,nUserID);
			}
		}else{
			//图片和语音消息需先下载数据
			int type = 0;
			if(2 == pushSendMessageRespObj.getMsgType()){
				type = Constants.MSG_TARGET_DOWNLOADFILE_CHATDATEIMG;
			}else if(pushSendMessageRespObj.getMsgType() == 3){
				type = Constants.MSG_TARGET_DOWNLOADFILE_CHATDATESOUND;
			}
			// Voice downloads its main resource and images download their thumbnail. For a type
			// outside 1 to 4, type stays 0 and the thumbnail id is used. The result of
			// DownLoadFileData is not checked.
			DownLoadFileData(type == Constants.MSG_TARGET_DOWNLOADFILE_CHATDATESOUND ? pushSendMessageRespObj.getResourceId() : pushSendMessageRespObj.getThumbnailResId(),type,pushSendMessageRespObj);
		}
		return 0;
	}
	
	@Override
	public List<ChatUserInfo> LogicChatGetLastChatListIcon(
			ResultBody resultBody,List<ChatUserInfo> mUserList,int nStartIndex, int nEndIndex) {
		
		MultyFileDownloadReq req = new MultyFileDownloadReq();		
		
		// Clamp example: with 10 users, start 12 and end 15 become 9 and 10. The range test below
		// is inclusive at both ends, so index 9 is the only row served. An empty list gives start
		// -1 and end 0, and the loop does not run.
		if(nStartIndex > mUserList.size()-1) {
			nStartIndex = mUserList.size()-1;
		}
		
		if(nEndIndex > mUserList.size()) {
			nEndIndex = mUserList.size();
		}
		
		ChatIndex.setnStartIndex(nStartIndex);
		ChatIndex.setnEndIndex(nEndIndex);

		for (int i = 0; i < mUserList.size(); i++) {
			ChatUserInfo mChatUserInfo = mUserList.get(i);
			int nResourceId = mChatUserInfo.getBphotoId();
			
			// Rows inside the range take their bitmap from the local file when one exists;
			// otherwise their photo id joins the batch request. Rows that already have a bitmap
			// are left as they are.
			if (i >= nStartIndex && i <= nEndIndex) {
				if (mChatUserInfo.getBbitmap() == null) {
					//bitmap为空并且本地无数据才发送网络请求
					Bitmap bmp = LogicFileUtilsImpl.getSingleton().
							getResourcePathImg(nResourceId);
					if (bmp != null) {
						mChatUserInfo.setBbitmap(bmp);
					}else{
						FilesReqInfo filesReqInfo = new FilesReqInfo();
						
						filesReqInfo.setResourceId(mChatUserInfo.getBphotoId());
						req.getFilesReqList().add(filesReqInfo);
					}
				}
			} else {
				// Clearing bitmaps outside the range keeps only the served rows' images in memory.
				// They are loaded again when a later range covers them.
				if (mChatUserInfo.getBbitmap() != null) {
					//释放当前显示范围以外的头像
					mChatUserInfo.setBbitmap(null);
				}
			}
		}
		//判断存入的请求是否为空;不空则发请求，否则获取成功
		if (req.getFilesReqList().size() > 0) {
			req.setCount(req.getFilesReqList().size());
			req.setTarget(Constants.MSG_TARGET_DOWNLOADFILE_CHATLISTICON);
			resultBody.setResult((byte) 4);
			if (!ProtocalFactory.getDemand().multyFilesDownload(req)) {
				resultBody.setResult((byte) 6);
			}
		}else {
			resultBody.setResult((byte) 5);
		}
		
		return mUserList;
	}

	public LastChatUsersResp getLastChatUsersBody() {
		return lastChatUsersBody;
	}

	public void setLastChatUsersBody(LastChatUsersResp lastChatUsersBody) {
		this.lastChatUsersBody = lastChatUsersBody;
	}
	
	/**
	 * 根据新的服务器返回值设置表对应条数的处理
	 * @param nResult
	 * @param nMsgId
	 * @param nTmpMsgID
	 * @param nUserID
	 * @param sendTime
	 */
	public void setSendMsgState(int nResult,int nMsgId,int nTmpMsgID,int nUserID,String sendTime){
		// The file copy is read with a limit of 30, the same cap the in-memory history keeps.
		ChatHistoryResp mChatDataBody = LogicFileUtilsImpl.getSingleton().getReadChatHistoryData(nUserID,30);
		if(mChatDataBody != null){
			for(int j = 0;j<mChatDataBody.getChatHistoryList().size();j++){
				ChatHistory ChatHistory = mChatDataBody.getChatHistoryList().get(j);
				// Every entry carrying the temporary id is updated, not just the first.
				// updataHistoryData is keyed by the old temporary id, passed alongside the changed
				// entry.
				if(ChatHistory.getMsgId() == nTmpMsgID){
					ChatHistory.setMsgId(nMsgId);
					if(sendTime != null){
						ChatHistory.setSendTime(sendTime);
					}
					// Result 1 gives state 2 and any other result gives state 1. Newly sent
					// entries start at state 0.
					if(nResult == 1){
						ChatHistory.setMsgstate(2);
					}else{
						ChatHistory.setMsgstate(1);
					}
					LogicFileUtilsImpl.getSingleton().updataHistoryData(ChatHistory,nTmpMsgID);
				}				
			}
			// The whole corrected file body is written back after the loop.
			LogicFileUtilsImpl.getSingleton().setWriteChatHistoryData(mChatDataBody,0);
		}
		// The in-memory history gets the same id and state changes, so the open conversation
		// matches the file without a reread. The send time is not changed here.
		if(ChatDataBody != null){
			for(int j = 0;j<ChatDataBody.getChatHistoryList().size();j++){
				ChatHistory ChatHistory = ChatDataBody.getChatHistoryList().get(j);
				if(ChatHistory.getMsgId() == nTmpMsgID){
					ChatHistory.setMsgId(nMsgId);
					if(nResult == 1){
						ChatHistory.setMsgstate(2);
					}else{
						ChatHistory.setMsgstate(1);
					}
					LogicFileUtilsImpl.getSingleton().updataHistoryData(ChatHistory,nTmpMsgID);
				}				
			}
		}
	}
	
	/**
	 * 发送聊天信息返回值调用
	 * @param nResult
	 * @param sendMessageRespObj
	 * @param sendMessageReqObj
	 */
	@Override
	public void chatSendMessage(int nResult,SendMessageResp sendMessageRespObj,SendMessageReq sendMessageReqObj){
		// Text types 1 and 4 finish here. Image and audio first upload their file, with event
		// 8005, or 8003 for type 3, and no state changes on this path. Every failure sets state 1
		// and reports 0. getHistory must be non-null on success; a failure may come without resp.
		if(nResult == 1){
			if(sendMessageReqObj.getMsgtype() == 1 || sendMessageReqObj.getMsgtype() == 4){
				// The server id and send time come from the response history, and the request's
				// temporary id locates the entry.
				setSendMsgState(nResult,sendMessageRespObj.getHistory().getMsgId(),sendMessageReqObj.getMsgId(),
						sendMessageReqObj.getReceiverid(),sendMessageRespObj.getHistory().getSendTime());
				if(LogicCoreSingleton.getSingleton().getLogicCallback() != null){
					LogicCoreSingleton.getSingleton().getLogicCallback().chatSendMessage(1,sendMessageReqObj.getReceiverid());
				}
			}else{					
				//图片和语音需上传文件数据
				int nEventCommand = Constants.MSG_TARGET_UPLOADFILE_CHATORIGINALIMG;
				if(sendMessageReqObj.getMsgtype() == 3){
					nEventCommand = Constants.MSG_TARGET_UPLOADFILE_CHATSOUND;
				}
				// The upload receives the server resource id, the local path, both the temporary
				// and server message ids, the receiver and the send time.
				LogicFileUtilsImpl.getSingleton().UpdataFileData(sendMessageRespObj.getHistory().getResourceId(),
						sendMessageReqObj.getPathFileName(),nEventCommand,sendMessageReqObj.getMsgId(),
						sendMessageRespObj.getHistory().getMsgId(),sendMessageReqObj.getReceiverid(),sendMessageRespObj.getHistory().getSendTime());
			}
		}else{
			// Passing the request id as both the new and the temporary id keeps the id and only
			// sets state 1. The null send time keeps the stored time.
			setSendMsgState(nResult,sendMessageReqObj.getMsgId(),sendMessageReqObj.getMsgId(),sendMessageReqObj.getReceiverid(),null);
			if(LogicCoreSingleton.getSingleton().getLogicCallback() != null){
				LogicCoreSingleton.getSingleton().getLogicCallback().chatSendMessage(0,sendMessageReqObj.getReceiverid());
			}
		}
		
	}
	
	@Override
	public int LogicChatSendMessage(ResultBody resultBody,SendMessageReq sendMessageReqObj) {
		//设置消息识别号
		sendMessageReqObj.setMsgId(getTimeId());
		// Order matters: sendChatUsersList runs setSendResourceID, which sets the resource id that
		// sendChatData then copies for types 2 and 3.
		sendChatUsersList(sendMessageReqObj);
		sendChatData(sendMessageReqObj);
		// Type 4 is recorded locally with its content, and only afterwards is the content swapped
		// for contentTmp. The request that goes out therefore carries contentTmp.
		if(sendMessageReqObj.getMsgtype() == 4){
			sendMessageReqObj.setContent(sendMessageReqObj.getContentTmp());
		}
		
		// The method always returns the 4 set here, because the outcome of sendMessage is not
		// checked.
		resultBody.setResult((byte) 4);
		ProtocalFactory.getDemand().sendMessage(sendMessageReqObj);
		return resultBody.getResult();
	}
	
	@Override
	public ChatHistoryResp LogicChatGetMoreChatHistoryData(int nUserID,int MaxInfoNum){
		// Clears the unread count of every entry with this id and writes the list once per match.
		if(lastChatUsersBody != null){
			for(int i = 0;i<lastChatUsersBody.getChatUserList().size();i++){		
				ChatUserInfo ChatUserInfo = lastChatUsersBody.getChatUserList().get(i);
				if(ChatUserInfo.getId() == nUserID){
					ChatUserInfo.setUnReadMsgNum(0);
					//写入到文件中去
					LogicFileUtilsImpl.getSingleton().LogicFile_chatuserlist_write(lastChatUsersBody);
				}
			}
		}
		// Always rereads from the file, unlike LogicChatGetChatHistoryData, which keeps the loaded
		// body when it belongs to the same partner.
		ChatDataBody = null;
		ChatDataBody = LogicFileUtilsImpl.getSingleton().getReadChatHistoryData(nUserID,MaxInfoNum);
			if(ChatDataBody != null){
				// On a file hit, m_userID follows the stored user id and the stored partner info
				// is refreshed from the profile cache. On a miss, an empty body with a stub
				// partner is built, so the returned body is never null.
				m_userID = ChatDataBody.getUserId();
				setSendChatUserInfo(ChatDataBody.getOtherUserInfo(),m_userID);
			}else{
				ChatDataBody = new ChatHistoryResp();
				ChatDataBody.setUserId(nUserID);
				m_userID = nUserID;
				ChatUserInfo chatUserInfo = new ChatUserInfo();
				setSendChatUserInfo(chatUserInfo,nUserID);
				ChatDataBody.setOtherUserInfo(chatUserInfo);
			}
			UserInfo UserInfo = null;
			// This user's profile comes from the user manager. Without one, a blank UserInfo is
			// made and given the login id when that id is not 0.
			if(LogicUserManagerImpl.getSingleton().getMyProfile() != null){
				UserInfo = LogicUserManagerImpl.getSingleton().getMyProfile().getUserProfile();
			}
			if(UserInfo == null){
				UserInfo = new UserInfo();
				if(LogicLoginImpl.getSingleton().getMyUserID() != 0){
					UserInfo.setId(LogicLoginImpl.getSingleton().getMyUserID());
				}	
			}
			// The avatar bitmap is loaded from the local file only when missing. A null read
			// leaves it unset.
			if(UserInfo != null && UserInfo.getBphotoBitmap() == null){
				Bitmap mapFile = null;
				mapFile = LogicFileUtilsImpl.getSingleton().getResourcePathImg(UserInfo.getBphotoId());
				if(mapFile != null){
					UserInfo.setBphotoBitmap(mapFile);
				}
			}
			ChatDataBody.setMyUserInfo(UserInfo);
				// A body may lack partner info; then the matching contact-list entry is used, and
				// with several matches the last one wins.
				if(ChatDataBody.getOtherUserInfo() == null){
					for(int i = 0;i<lastChatUsersBody.getChatUserList().size();i++){		
						ChatUserInfo ChatUserInfo = lastChatUsersBody.getChatUserList().get(i);
						if(ChatUserInfo != null){
							if(ChatUserInfo.getId() == nUserID){
								ChatDataBody.setOtherUserInfo(ChatUserInfo);	
							}
						}
					}
				}
		return ChatDataBody;
	}
	
	@Override
	public ChatHistoryResp LogicChatGetChatHistoryData(int nUserID,int MaxInfoNum){					
		if(lastChatUsersBody != null){
			for(int i = 0;i<lastChatUsersBody.getChatUserList().size();i++){		
				ChatUserInfo ChatUserInfo = lastChatUsersBody.getChatUserList().get(i);
				if(ChatUserInfo.getId() == nUserID){
					ChatUserInfo.setUnReadMsgNum(0);
					//写入到文件中去
					LogicFileUtilsImpl.getSingleton().LogicFile_chatuserlist_write(lastChatUsersBody);
				}
			}
		}
		// The loaded body is reused only when it exists, belongs to nUserID, and m_userID is not
		// -1; otherwise the file is read. Either way, the partner and own info are rebuilt below
		// just as in LogicChatGetMoreChatHistoryData.
		if(ChatDataBody == null || ChatDataBody.getUserId() != nUserID || m_userID == -1){
			ChatDataBody = null;
			ChatDataBody = LogicFileUtilsImpl.getSingleton().getReadChatHistoryData(nUserID,MaxInfoNum);
		}
			if(ChatDataBody != null){
				m_userID = ChatDataBody.getUserId();
				setSendChatUserInfo(ChatDataBody.getOtherUserInfo(),m_userID);
			}else{
				ChatDataBody = new ChatHistoryResp();
				ChatDataBody.setUserId(nUserID);
				m_userID = nUserID;
				ChatUserInfo chatUserInfo = new ChatUserInfo();
				setSendChatUserInfo(chatUserInfo,nUserID);
				ChatDataBody.setOtherUserInfo(chatUserInfo);
			}
			UserInfo UserInfo = null;
			if(LogicUserManagerImpl.getSingleton().getMyProfile() != null){
				UserInfo = LogicUserManagerImpl.getSingleton().getMyProfile().getUserProfile();
			}
			if(UserInfo == null){
				UserInfo = new UserInfo();
				if(LogicLoginImpl.getSingleton().getMyUserID() != 0){
					UserInfo.setId(LogicLoginImpl.getSingleton().getMyUserID());
				}	
			}
			if(UserInfo != null && UserInfo.getBphotoBitmap() == null){
				Bitmap mapFile = null;
				mapFile = LogicFileUtilsImpl.getSingleton().getResourcePathImg(UserInfo.getBphotoId());
				if(mapFile != null){
					UserInfo.setBphotoBitmap(mapFile);
				}
			}
			ChatDataBody.setMyUserInfo(UserInfo);
				if(ChatDataBody.getOtherUserInfo() == null){
					for(int i = 0;i<lastChatUsersBody.getChatUserList().size();i++){		
						ChatUserInfo ChatUserInfo = lastChatUsersBody.getChatUserList().get(i);
						if(ChatUserInfo != null){
							if(ChatUserInfo.getId() == nUserID){
								ChatDataBody.setOtherUserInfo(ChatUserInfo);	
							}
						}
					}
				}
		return ChatDataBody;
	}
	

	@Override
	public int LogicChatGetUnReadMessageNum(){
		// Sums the counts over all contacts, giving 0 when the list is absent or empty.
		int nUnReadMsgNum = 0;
		if(lastChatUsersBody != null){
			for(int i = 0;i<lastChatUsersBody.getChatUserList().size();i++){
				ChatUserInfo chatUserInfo = lastChatUsersBody.getChatUserList().get(i);
				nUnReadMsgNum = nUnReadMsgNum + chatUserInfo.getUnReadMsgNum();
			}
		}
		return nUnReadMsgNum;
	}

	private void setChatItemProgress(int nResource,int nUserID,String progress){
		if(ChatDataBody != null){
			for(int j = 0;j<ChatDataBody.getChatHistoryList().size();j++){
				// Progress text goes on every open-history entry whose message id equals the given
				// id.
				ChatHistory ChatHistory = ChatDataBody.getChatHistoryList().get(j);
				if(ChatHistory.getMsgId() == nResource){
					ChatHistory.setProgress(progress);
				}				
			}
		}
	}
	
	/**
	 * 下载图片百分比后回调函数
	 * @param reqCommand
	 * @param readPercent
	 * @param request
	 */
	@Override
	public void DownImgPercentCallback(int reqCommand,String readPercent,Object request){
		// The percentage is forwarded as is; nothing is recorded for downloads.
		if(LogicCoreSingleton.getSingleton().getLogicCallback() != null){
			LogicCoreSingleton.getSingleton().getLogicCallback().readPercentCallback(reqCommand, readPercent, request);
		}
	}
	/**
	 * 上传图片百分比后回调函数
	 * @param reqCommand
	 * @param writePercent
	 * @param request
	 */
	@Override
	public void SendImgPercentCallback(int reqCommand,String writePercent,Object request){
		// The request is read as an UploadFileReq. Its source id selects the history entries whose
		// progress is set, and the text is also forwarded to the callback.
		UploadFileReq uploadFileReq = (UploadFileReq)request;
		if(request != null){
			setChatItemProgress(uploadFileReq.getnSrcID(),uploadFileReq.getnUserID(),writePercent);
		}
		if(LogicCoreSingleton.getSingleton().getLogicCallback() != null){
			LogicCoreSingleton.getSingleton().getLogicCallback().writePercentCallback(reqCommand, writePercent, request);
		}
	}

	/**
	 * 获取自己和聊天对象的头像，本地没有时请求下载
	 * @param resultBody
	 * @param mChatDataBody
	 */
	public ChatHistoryResp logicChatGetHeadIcon(ResultBody resultBody,
			ChatHistoryResp mChatDataBody) {
		// This user's avatar is checked through bphotoBitmap and the partner's through bbitmap.
		// Each missing one is read from file, and only those still missing go into one batch
		// request.
		MultyFileDownloadReq req = new MultyFileDownloadReq();
		Bitmap bmp_temp;
		
		if (mChatDataBody.getMyUserInfo().getBphotoBitmap() == null) {
			// 自己的头像
			bmp_temp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(mChatDataBody.getMyUserInfo().getBphotoId());
			if(bmp_temp ==null) {
				FilesReqInfo myfile = new FilesReqInfo();	
				
				myfile.setResourceId(mChatDataBody.getMyUserInfo().getBphotoId());
				req.getFilesReqList().add(myfile);
			}else {			
				mChatDataBody.getMyUserInfo().setBphotoBitmap(bmp_temp);
			}
		}

		if (mChatDataBody.getOtherUserInfo().getBbitmap() == null) {
			// 他人头像
			bmp_temp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(mChatDataBody.getOtherUserInfo().getBphotoId());
			if(bmp_temp ==null) {
				FilesReqInfo otherfile = new FilesReqInfo();	
				
				otherfile.setResourceId(mChatDataBody.getOtherUserInfo().getBphotoId());
				req.getFilesReqList().add(otherfile);
			}else {			
				mChatDataBody.getOtherUserInfo().setBbitmap(bmp_temp);
			}
		}
		
		//判断存入的请求是否为空;不空则发请求，否则获取成功
		if (req.getFilesReqList().size() > 0) {
			req.setCount(req.getFilesReqList().size());
			req.setTarget(Constants.MSG_TARGET_DOWNLOADFILE_PUSHCHATICON);
			// The conversation's user id travels with the request. The result codes follow the
			// same 4, 6, 5 scheme as the contact-list icons.
			req.setnUserID(mChatDataBody.getUserId());
			resultBody.setResult((byte) 4);
			if (!ProtocalFactory.getDemand().multyFilesDownload(req)) {
				resultBody.setResult((byte) 6);
			}
		}else {
			resultBody.setResult((byte) 5);
		}
		
		return mChatDataBody;
	}

	/**
	 * 根据用户ID从最近聊天列表中删除，并删除其聊天记录
	 * @param nUserID
	 */
	@Override
	public boolean LogicChatDelChatListID(int nUserID){
		// Removes entries with this id, deletes that user's history files and writes the list. It
		// returns true whenever the list exists, even if no entry matched, and false only when the
		// list is null.
		if(lastChatUsersBody != null){
			for(int i = 0;i<lastChatUsersBody.getChatUserList().size();i++){		
				ChatUserInfo ChatUserInfo = lastChatUsersBody.getChatUserList().get(i);
				if(ChatUserInfo.getId() == nUserID){
					lastChatUsersBody.getChatUserList().remove(i);
				}
			}
			//删除所有文件
			LogicFileUtilsImpl.getSingleton().delChatHistoryData(nUserID);
			//写入到文件中去
			LogicFileUtilsImpl.getSingleton().LogicFile_chatuserlist_write(lastChatUsersBody);
			return true;
		}
		return false;
	}

	@Override
	public int logicGetTotalUnReadNum() {
		// Adds the unread notice count from LogicEventImpl to the chat unread total.
		return LogicEventImpl.getSingleton().logicEventGetUnReadNoticeNum() + LogicChatGetUnReadMessageNum();
	}
	/**
	 * 删除内存中对应msgid的信息
	 * @param nMsgID
	 */
	public void deleteCurMemoryMsgByID(int nMsgID){
		if(ChatDataBody != null){
			for(int j = 0;j<ChatDataBody.getChatHistoryList().size();j++){
				ChatHistory ChatHistory = ChatDataBody.getChatHistoryList().get(j);
				// Stepping j back after a removal re-checks the element that slid into slot j, so
				// adjacent matches are all removed.
				if(ChatHistory.getMsgId() == nMsgID){
					ChatDataBody.getChatHistoryList().remove(j);
					j--;
				}				
			}
		}
	}
	
	/**
	 * 根据fileid下载文件
	 * @param nResourceID	文件资源ID
	 * @param etype			回调类型
	 * @return				返回错误码
	 */
	@Override
	public int DownLoadLargeImage(int nResourceID,int etype){										
		// Returns 4 when the one-file request was handed off and 6 when the send call returned
		// false. etype becomes the request target.
		int result = 4;
		
		MultyFileDownloadReq req = new MultyFileDownloadReq();
		FilesReqInfo filesReqInfo = new FilesReqInfo();
		
		filesReqInfo.setResourceId(nResourceID);
		req.getFilesReqList().add(filesReqInfo);
		req.setTarget(etype);
		req.setCount(req.getFilesReqList().size());
		if (!ProtocalFactory.getDemand().multyFilesDownload(req)) {
			result = 6;
		}
		return result;
	}
	public int DownLoadFileData(int nResourceID,int etype,PushSendMessageResp pushSendMessageRespObj){										
		int result = 4;
		
		MultyFileDownloadReq req = new MultyFileDownloadReq();
		FilesReqInfo filesReqInfo = new FilesReqInfo();
		
		filesReqInfo.setResourceId(nResourceID);
		req.getFilesReqList().add(filesReqInfo);
		// Same as DownLoadLargeImage, except that the push travels with the request.
		req.setResp(pushSendMessageRespObj);
		req.setTarget(etype);
		req.setCount(req.getFilesReqList().size());
		if (!ProtocalFactory.getDemand().multyFilesDownload(req)) {
			result = 6;
		}
		return result;
	}
	/**
	 * 用发送者信息填充ChatHistoryResp 
	 * @param mChatDataBody（出去的数据）
	 * @param sinfo（来的数据）
	 */
	public void setPushChatHistoryData(ChatHistoryResp mChatDataBody,SenderInfo sinfo){
		// The partner info is always a new object, so any earlier partner data in the body is
		// replaced. This user's info changes only when the profile cache holds an entry for the
		// login id.
		ChatUserInfo chatUserInfo = new ChatUserInfo();
		setPushChatUserInfo(chatUserInfo,sinfo);
		mChatDataBody.setOtherUserInfo(chatUserInfo);
		
		UserProfileResp resp = LogicUserManagerImpl.getSingleton().UserManagerGetUserProfileCache(LogicLoginImpl.getSingleton().getMyUserID());
		if(mChatDataBody != null && resp != null){
			mChatDataBody.setMyUserInfo(resp.getUserProfile());
		}
	}
	public void setPushChatUserInfo(ChatUserInfo chatUserInfo,SenderInfo sinfo){
		// Copies the sender's fields one by one. The name comes from getName here, whereas
		// setSendChatUserInfo fills the name from the nickname.
		chatUserInfo.setName(sinfo.getName());
		chatUserInfo.setAge(sinfo.getAge());
		chatUserInfo.setAlbumid(sinfo.getAlbumid());
		chatUserInfo.setBlock(sinfo.getBlock());
		chatUserInfo.setBphotoId(sinfo.getBphotoid());
		chatUserInfo.setDistance(sinfo.getDistance());
		chatUserInfo.setGender(sinfo.getGender());
		chatUserInfo.setId(sinfo.getId());
		chatUserInfo.setMphotoId(sinfo.getMphotoid());
		chatUserInfo.setNickname(sinfo.getNickName());
		chatUserInfo.setPhotoId(sinfo.getPhotoid());
		chatUserInfo.setRelation(sinfo.getRelation());
		chatUserInfo.setSphotoId(sinfo.getSphotoid());
	}
	
	public void setSendChatUserInfo(ChatUserInfo chatUserInfo,int nUserID){
		UserProfileResp resp = LogicUserManagerImpl.getSingleton().UserManagerGetUserProfileCache(nUserID);
		// Cache hit: every profile field is copied, with the nickname also used as the name.
		if(resp != null && chatUserInfo != null){
			chatUserInfo.setName(resp.getNickname());
			chatUserInfo.setAge(resp.getAge());
			chatUserInfo.setAlbumid(resp.getAlbumid());
			chatUserInfo.setBlock(resp.getBlock());
			chatUserInfo.setBphotoId(resp.getBphotoId());
			chatUserInfo.setDistance(resp.getDistance());
			chatUserInfo.setGender(resp.getGender());
			chatUserInfo.setId(resp.getId());
			chatUserInfo.setMphotoId(resp.getMphotoId());
			chatUserInfo.setNickname(resp.getNickname());
			chatUserInfo.setPhotoId(resp.getPhotoId());
			chatUserInfo.setRelation(resp.getRelation());
			chatUserInfo.setSphotoId(resp.getSphotoId());
		}else{
			// Cache miss: only the id and a placeholder nickname are set, and the customer service
			// id gets its own label. A profile request is then sent with a fresh ResultBody whose
			// result is not read here.
			if(chatUserInfo != null){
				chatUserInfo.setId(nUserID);
				if(nUserID == LogicLoginImpl.getSingleton().getCustomerServiceId()){
					chatUserInfo.setNickname("客服助手");
				}else{
					chatUserInfo.setNickname(" ");
				}
			}
			
			//缓存中没有资料时请求用户资料
			ResultBody body = new ResultBody();
			LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(body, nUserID);
		}
	}
	
	@Override
	public void setCurUserID(int nUserID){
		// pushChatData compares senders against this value. A value of -1 also makes
		// LogicChatGetChatHistoryData reread the file.
		m_userID = nUserID;
	}

	/**
	 * Deletes every contact's history, then file and memory slot 5, and leaves lastChatUsersBody
	 * empty.
	 */
	public void deleteAllContactList() {
		// A null list or null inner list leaves everything as it is.
		if(lastChatUsersBody != null && lastChatUsersBody.getChatUserList() != null)
		{	
			for(int i=0;i<lastChatUsersBody.getChatUserList().size();i++)
			{
				ChatUserInfo mChatUserInfo = lastChatUsersBody.getChatUserList().get(i);
				if(mChatUserInfo != null){
					LogicFileUtilsImpl.getSingleton().delChatHistoryData(mChatUserInfo.getId());
				}
			}
			// Histories are removed per contact first, while the list still supplies every id,
			// then the list file and its memory copy.
			LogicFileUtilsImpl.getSingleton().LogicFile_DelFile(Constants.E_SAVEFILE_CHATUSERSLIST);
			LogicFileUtilsImpl.getSingleton().LogicFile_FreeMemoryData(Constants.E_SAVEFILE_CHATUSERSLIST, 0, false);
			// getSingleton returns this same instance, so this replaces its own list with a new
			// response.
			LogicChatImpl.getSingleton().setLastChatUsersBody(new LastChatUsersResp());
		}
	}
	
}
