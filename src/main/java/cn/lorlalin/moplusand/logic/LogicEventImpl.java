/*
 * Keeps a process-wide cache of the event list and the push-notice list, and fills their items
 * with bitmaps for a visible index window. The list getters first return what is held in memory or
 * in the stored file. Otherwise they hand a request to ProtocalFactory.getDemand() and return
 * null, leaving a code in the ResultBody for the caller to check. The icon methods clamp a
 * start/end window and record it in EventIndex or NoticeIndex. They then set locally found bitmaps
 * for items inside it, clear bitmaps outside it, and batch any missing images into one
 * MultyFileDownloadReq. New notices enter through addNoticList, which also counts them as unread
 * until logicEventGetNoticeList is called.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.EventListReq;
import cn.lorlalin.moplusand.common.message.EventListResp;
import cn.lorlalin.moplusand.common.message.MultyFileDownloadReq;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageResp;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageRespWriteObject;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.iteminfo.EventInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ReqIndex;
import cn.lorlalin.moplusand.common.message.iteminfo.SenderInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;

import java.util.List;

public class LogicEventImpl implements
		ILogicEvent {
	/**
	 * Created lazily by getSingleton; the constructor reads the stored notice list, so the first
	 * call already touches the file layer.
	 */
	private static LogicEventImpl eventCore = null;
	/**
	 * Holds the event list of one user; its user id decides whether LogicEventGetEventList can
	 * reuse it.
	 */
	EventListResp eventListresp = null;
	
	/**
	 * Newest notice first; this same list object is put back into noticeobj before every write.
	 */
	List<PushNoticesMessageResp> noticeslist =null;
	PushNoticesMessageRespWriteObject noticeobj = null;
	/**
	 * Counts notices added since the list was last fetched through logicEventGetNoticeList.
	 */
	int unReadNoticeNum=0;
	
	/**
	 * Last clamped window used by LogicEventGetEventListIcon; NoticeIndex plays the same part for
	 * the notice icon method.
	 */
	ReqIndex EventIndex = new ReqIndex();
	ReqIndex NoticeIndex = new ReqIndex();

	public ReqIndex getEventIndex() {
		return EventIndex;
	}

	public ReqIndex getNoticeIndex() {
		return NoticeIndex;
	}


	public EventListResp getEventListresp() {
		return eventListresp;
	}

	public void setEventListresp(EventListResp eventListresp) {
		this.eventListresp = eventListresp;
	}
	
	private LogicEventImpl() {
		noticeobj = LogicFileUtilsImpl
				.getSingleton().LogicFile_NoticeList_read();
		noticeslist = noticeobj.getList();

	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static LogicEventImpl getSingleton() {
		if (eventCore == null) {
			eventCore = new LogicEventImpl();
		}
		return eventCore;
	}
	
	//得到 动态列表
	@Override
	public EventListResp LogicEventGetEventList(ResultBody body, int nUserId) {
			// Result 1 stays only when a list from memory or from the stored file is returned;
			// falling through to the network replaces it with 4, or with 0 if getEventList returns
			// false, and the method returns null.
			body.setResult((byte)1);	
			// With no list in memory the stored file is not consulted; only a cached list
			// belonging to another user triggers the file read.
			if(eventListresp !=null )
			{
				if(eventListresp.getUserId() == nUserId)
				{
					return eventListresp;
				}
				else
				{
					// The other user's list is dropped before the read, so a failed read leaves no
					// stale list behind.
					eventListresp = null;
					eventListresp = (EventListResp) LogicFileUtilsImpl
							.getSingleton().LogicFile_ReadData(
							Constants.E_SAVEFILE_EVENTLIST, nUserId);
					if(eventListresp != null)
						return eventListresp;
				}
			}
		// Event type 0 and type 1 are fixed values for every request.
		EventListReq req = new EventListReq();
		req.setEventType((byte) 0);
		req.setType((byte) 1);
		req.setUserId(nUserId);		
		body.setResult((byte)4);
		if(!ProtocalFactory.getDemand().getEventList(req)){
			body.setResult((byte)0);
		}		
		return null;
	}
	
	/**
	 * Sets the owner's avatar and the images of items in the inclusive window [nStartIndex,
	 * nEndIndex], and collects every image not found locally into one download request; the result
	 * is 4 when that request is sent, 0 if sending fails, 5 when nothing was missing.
	 */
	@Override
	public EventListResp LogicEventGetEventListIcon(ResultBody body,
			EventListResp   resp, int nStartIndex , int nEndIndex )
	{
		MultyFileDownloadReq   req = new MultyFileDownloadReq();
		UserProfileResp  up = LogicUserManagerImpl.getSingleton()
				.UserManagerGetUserProfileCache(resp.getUserId());
		// Without a cached profile, the profile is requested with a throwaway ResultBody, and no
		// avatar download is queued on this call.
		if(up != null)
		{
			UserInfo  usrinfo = up.getUserProfile();
			resp.setUserinfo(usrinfo);
			if(usrinfo.getBphotoBitmap() == null)
			{			
				Bitmap  head =LogicFileUtilsImpl.getSingleton().getResourcePathImg(usrinfo.getBphotoId());
				if(head != null)
				{
					usrinfo.setBphotoBitmap(head); //设置头像
				}
				else
				{
					FilesReqInfo fileReq =  new FilesReqInfo();
					fileReq.setResourceId(usrinfo.getBphotoId());	
					req.getFilesReqList().add(fileReq);	
				}
			}
		}
		else
		{
			ResultBody  body2 = new  ResultBody ();
			LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(body2, resp.getUserId());  
		}
		
		List<EventInfo>  list = resp.getEventInfoList();
		// Example: with 10 events, start 15 becomes 9 and end 20 becomes 10, and the loop stops at
		// index 9. With an empty list, start becomes -1, end becomes 0, and the loop does not run.
		if(nStartIndex > (list.size() -1))
			nStartIndex = list.size()-1;
		if(nEndIndex > list.size())
			nEndIndex = list.size();
		EventIndex.setnStartIndex(nStartIndex);
		EventIndex.setnEndIndex(nEndIndex);
		for(int i=0;i<list.size();i++)
		{
			EventInfo info = resp.getEventInfoList().get(i);	
			
			  if(i >=nStartIndex && i<= nEndIndex)
				 {	 
					// Types 1 and 3 take their image from objectId, types 4 and 6 from resourceId;
					// all other types get no image.
					if(info.getEventType() == 1 || info.getEventType() == 3 )
					{
						int objectID =  info.getObjectId();
						if(info.getBitmap() == null)
						{	
							Bitmap  bt =LogicFileUtilsImpl.getSingleton().getResourcePathImg(objectID);
							if(bt != null)
								info.setBitmap(bt);
							else
							{
								FilesReqInfo fileReq =  new FilesReqInfo();
								fileReq.setResourceId( info.getObjectId());	
								req.getFilesReqList().add(fileReq);	
							}
						}	
					}
					else if( info.getEventType() == 4 || info.getEventType() == 6)
					{
						int nResourceID = info.getResourceId();
						 if(info.getBitmap() == null)
						 {
							Bitmap bt = LogicFileUtilsImpl.getSingleton()
									.getResourcePathImg(nResourceID);
							if (bt != null)
								info.setBitmap(bt);
							else 
							{
								FilesReqInfo fileReq = new FilesReqInfo();
								fileReq.setResourceId(info.getResourceId());
								req.getFilesReqList().add(fileReq);
							}
						}	
					}
				}
			  else
			  {
				  // Bitmaps outside the window are released, so only windowed items hold one.
				  if(info.getBitmap() != null)
						info.setBitmap(null); 
			  }
			}
		if(req.getFilesReqList().size()>0)
		{
			req.setCount(req.getFilesReqList().size());//图片个数
			req.setTarget(Constants.MSG_TARGET_DOWNLOADFILE_EVENT);//内部标识
			body.setResult((byte)4);
			if(!ProtocalFactory.getDemand().multyFilesDownload(req))
			{
				body.setResult((byte)0);
			}
		}
		else
		{
			body.setResult((byte)5);
		}
		
		return resp;  
	
	}

	//得到 消息列表
	

	public List<PushNoticesMessageResp> getNoticeslist() {
		return noticeslist;
	}
	
	/**
	 * Bumps the unread count even if the list cannot be loaded, inserts the notice at the front,
	 * trims to 30, and writes the whole list back. Example: with 30 held, the 31st pushes the
	 * oldest (index 30) out.
	 */
	public void addNoticList(PushNoticesMessageResp  resp )
	{
		unReadNoticeNum++;
		if(noticeslist == null)
		{
			noticeobj = LogicFileUtilsImpl
					.getSingleton().LogicFile_NoticeList_read();
			noticeslist = noticeobj.getList();
		}
		if(noticeslist !=null)
		{
			noticeslist.add(0, resp);  //把新消息插入到最前面
			while(noticeslist.size()>30)
			{
				noticeslist.remove(noticeslist.size()-1); //超过30条时删除最后一条
			}
			if(noticeobj !=null)
			{
				noticeobj.setList(noticeslist);
				LogicFileUtilsImpl.getSingleton().LogicFile_NoticeList_write(noticeobj);
			}
		}
	}
	@Override
	public List<PushNoticesMessageResp>  logicEventGetNoticeList() {
		// Fetching the list counts as reading it, so the counter resets before the list is even
		// loaded.
		unReadNoticeNum = 0;
		if(noticeslist == null)
		{
			noticeobj = LogicFileUtilsImpl
					.getSingleton().LogicFile_NoticeList_read();
			noticeslist = noticeobj.getList();
		}
		return noticeslist;
	}
	
	//得到消息列表图片
	@Override
	public List<PushNoticesMessageResp> logicEventGetNoticeListIcon(
			ResultBody body, List<PushNoticesMessageResp>  list,
			int nStartIndex, int nEndIndex) {
		// Uses the same clamping and window as the event icon method, but checks sender avatars
		// for every notice inside or outside the window; only content images are limited to the
		// window and cleared outside it.
		MultyFileDownloadReq   req = new MultyFileDownloadReq();
		if(nStartIndex > (list.size() -1))
			nStartIndex = list.size()-1;
		if(nEndIndex > list.size())
			nEndIndex = list.size();
		NoticeIndex.setnStartIndex(nStartIndex);
		NoticeIndex.setnEndIndex(nEndIndex);
		for(int i=0;i<list.size();i++)
		{
			PushNoticesMessageResp info = list.get(i);
			
			 SenderInfo usrinfo = info.getSender();
			
				if(usrinfo.getbBitmap() == null)
				{			
					Bitmap  head =LogicFileUtilsImpl.getSingleton().getResourcePathImg(usrinfo.getBphotoid());
					if(head != null)
					{
						usrinfo.setbBitmap(head); //设置头像
					}
					else
					{
						FilesReqInfo fileReq =  new FilesReqInfo();
						fileReq.setResourceId(usrinfo.getBphotoid());	
						req.getFilesReqList().add(fileReq);	
					}
				}
			
				if(i >=nStartIndex && i<= nEndIndex)
				 {	 
					// Types 6 and 8 use objectId and type 4 uses resourceId; any other type gets
					// no content image.
					if(info.getType() == 6 || info.getType() == 8 )
					{
						int objectID =  info.getObjectId();
						if(info.getBitmap() == null)
						{	
							Bitmap  bt =LogicFileUtilsImpl.getSingleton().getResourcePathImg(objectID);
							if(bt != null)
								info.setBitmap(bt);
							else
							{
								FilesReqInfo fileReq =  new FilesReqInfo();
								fileReq.setResourceId( info.getObjectId());	
								req.getFilesReqList().add(fileReq);	
							}
						}	
					}
					else if( info.getType() == 4 )
					{
						int nResourceID = info.getResourceId();
						 if(info.getBitmap() == null)
						 {
							Bitmap bt = LogicFileUtilsImpl.getSingleton()
									.getResourcePathImg(nResourceID);
							if (bt != null)
								info.setBitmap(bt);
							else 
							{
								FilesReqInfo fileReq = new FilesReqInfo();
								fileReq.setResourceId(info.getResourceId());
								req.getFilesReqList().add(fileReq);
							}
						}	
					}
				}
			  else
			  {
				  if(info.getBitmap() != null)
						info.setBitmap(null); 
			  }
			}//for
		
		if(req.getFilesReqList().size()>0)
		{
			req.setCount(req.getFilesReqList().size());//图片个数
			req.setTarget(Constants.MSG_TARGET_DOWNLOADFILE_NOTICE);//内部标识
			body.setResult((byte)4);
			if(!ProtocalFactory.getDemand().multyFilesDownload(req))
			{
				body.setResult((byte)0);
			}
		}
		else
		{
			body.setResult((byte)5);
		}
		return list;
	}

	@Override
	public int logicEventGetUnReadNoticeNum() {
		return unReadNoticeNum;
	}

	
}
