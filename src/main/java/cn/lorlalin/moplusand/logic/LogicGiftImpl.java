/*
 * Caches the gift catalogue and one user's gift history, and loads gift images for a visible index
 * window. The getters return a held list with result 1, or send a request through
 * ProtocalFactory.getDemand() and return null with result 4 (0 if the send is refused). The
 * history is also looked up in the stored file before going to the network. The two icon methods
 * clamp the window and store it in GiftMasterIndex or GiftIndex. They then set locally found
 * bitmaps, clear those outside the window, and batch missing images into one download request.
 * LogicGiftSendGift only sends and reports through the ResultBody.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.GiftHistoryListReq;
import cn.lorlalin.moplusand.common.message.GiftHistoryListResp;
import cn.lorlalin.moplusand.common.message.GiftListReq;
import cn.lorlalin.moplusand.common.message.GiftListResp;
import cn.lorlalin.moplusand.common.message.MultyFileDownloadReq;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SendGiftReq;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ReqIndex;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;

import java.util.List;

public class LogicGiftImpl implements
		ILogicGift {

	private static LogicGiftImpl giftCore = null;
	/**
	 * Held in memory only; this class never reads or writes it to a file.
	 */
	GiftListResp   giftListBody = null ;
	/**
	 * Reused only while its user id matches the requested one.
	 */
	GiftHistoryListResp   giftHistoryListBody = null ;
	/**
	 * Last clamped window of LogicGiftGetGiftHistoryListIcon; GiftMasterIndex holds that of
	 * LogicGiftGetGiftMasterListIcon.
	 */
	ReqIndex GiftIndex = new ReqIndex();
	ReqIndex GiftMasterIndex = new ReqIndex();

	public ReqIndex getGiftIndex() {
		return GiftIndex;
	}

	public ReqIndex getGiftMasterIndex() {
		return GiftMasterIndex;
	}

	public GiftListResp  getGiftListBody() {
			return giftListBody;
		}

	public void  setGiftListBody(GiftListResp  resp) {
		this.giftListBody = resp; 
	}
	
	public GiftHistoryListResp getGiftHistoryListBody() {
		return giftHistoryListBody;
	}

	public void setGiftHistoryListBody(
			GiftHistoryListResp giftHistoryListBody) {
		this.giftHistoryListBody = giftHistoryListBody;
	}

	private LogicGiftImpl() {
		
	}

	public synchronized static LogicGiftImpl getSingleton() {
		if (giftCore == null) {
			giftCore = new LogicGiftImpl();
		}
		return giftCore;
	}

	//获得礼品列表
	@Override
	public GiftListResp LogicGiftGetGiftMasterList(ResultBody body) {
	  	// A catalogue is reused only when it holds at least one gift. A null or empty one is
	  	// dropped and fetched again, and the method returns null with the result set to 4 (0 if not sent).
	  	body.setResult((byte)1);	 
		if(giftListBody != null && giftListBody.getGiftInfoList() != null && giftListBody.getGiftInfoList().size() >0)
		{		
			return giftListBody;
		}
		else
		{
			giftListBody = null;
			GiftListReq  req = new GiftListReq ();
			body.setResult((byte)4);
			if(!ProtocalFactory.getDemand().getGiftList(req)){
				body.setResult((byte)0);
			}
		 }
		return null;
	}
	
	/**
	 * Example: with 5 gifts and window 2..8, the end is clamped to 5. Indexes 2 to 4 get lookups,
	 * and bitmaps at 0 and 1 are cleared.
	 */
	@Override
	public List<GiftInfo> LogicGiftGetGiftMasterListIcon(ResultBody body,List<GiftInfo> list, int nStartIndex , int nEndIndex )
	{
		MultyFileDownloadReq   req = new MultyFileDownloadReq();
		if(nStartIndex > (list.size() -1))
			nStartIndex = list.size()-1;
		if(nEndIndex > list.size())
			nEndIndex = list.size();
		GiftMasterIndex.setnStartIndex(nStartIndex);
		GiftMasterIndex.setnEndIndex(nEndIndex);
		
		for(int i=0;i<list.size();i++)
		{
			GiftInfo  info = list.get(i); 
			int nResourceId = info.getResourceid();	
			  if(i >=nStartIndex && i<= nEndIndex)
				 {	 
					if(info.getBitmap() == null)
					{
						Bitmap  bp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResourceId);
						if(bp != null)
							info.setBitmap(bp);
						else
						{
							FilesReqInfo fileReq =  new FilesReqInfo();
							fileReq.setResourceId(info.getResourceid());	
							req.getFilesReqList().add(fileReq);	
						}
					}			
				}	
			 else
			 {
				  if(info.getBitmap() != null)
						info.setBitmap(null); 
			 }
		}
		
		if(req.getFilesReqList().size()>0)
		{
			req.setCount(req.getFilesReqList().size());//图片个数
			req.setTarget(Constants.MSG_TARGET_DOWNLOADFILE_GIFTMASTERICON);	 
			body.setResult((byte)4);
			if(!ProtocalFactory.getDemand().multyFilesDownload(req))
			{
				// A failed send sets 6 here, not 0 as in the list getters; 5 means every windowed
				// image was already present.
				body.setResult((byte)6);
			}
		}
		else
		{
			body.setResult((byte)5);
		}
		return  list;
	}
	
	/**
	 * Changes no local state; the result is 4 once the request is handed over, or 0 if sendGift
	 * returns false.
	 */
	@Override
	public void LogicGiftSendGift( ResultBody body, int nRevUserID , int giftId ){
		
		
		SendGiftReq  req = new SendGiftReq();
		req.setReceiverid(nRevUserID);
		req.setGiftId(giftId);
		body.setResult((byte)4);
		if(!ProtocalFactory.getDemand().sendGift(req))
		{
			body.setResult((byte)0);
		}
	}
	
	//获得礼品 往来列表
	@Override
	public GiftHistoryListResp LogicGiftGetGiftHistoryList( ResultBody body, int nUserID )
	{
		body.setResult((byte)1);	
		// Lookup order is memory, then the stored file for that user, then the network; a file hit
		// returns with result 1 still set.
		if(giftHistoryListBody != null && giftHistoryListBody.getUserId() == nUserID)
		{		
			return giftHistoryListBody;
		}
		else
		{
			// Cleared first so that a file miss leaves no list of another user.
			giftHistoryListBody = null;
			giftHistoryListBody = (GiftHistoryListResp) LogicFileUtilsImpl
					.getSingleton().LogicFile_ReadData(
							Constants.E_SAVEFILE_GIFTHISTORYLIST, nUserID);
			if(  giftHistoryListBody != null)
				return giftHistoryListBody;
			else {
				GiftHistoryListReq  req = new GiftHistoryListReq();
				req.setUserId(nUserID);
				// Type 1 is a fixed value for every history request.
				req.setType((byte)1);
				body.setResult((byte)4);
				if(!ProtocalFactory.getDemand().getGiftHistoryList(req))
				{
					body.setResult((byte)0);
				}
			}
		 }
		return null;
	}


	/**
	 * Same windowing as the catalogue icon method, tagged with the history icon target and also
	 * setting 6 on a failed send.
	 */
	@Override
	public  List<GiftHistory> LogicGiftGetGiftHistoryListIcon(ResultBody body,List<GiftHistory> list, int nStartIndex , int nEndIndex ) {

		MultyFileDownloadReq   req = new MultyFileDownloadReq();
		if(nStartIndex > (list.size() -1))
			nStartIndex = list.size()-1;
		if(nEndIndex > list.size())
			nEndIndex = list.size();
		GiftIndex.setnStartIndex(nStartIndex);
		GiftIndex.setnEndIndex(nEndIndex);
		
		for(int i=0;i<list.size();i++)
		{
			GiftHistory  info = list.get(i); 
			
			 int nResourceId = info.getResourceId();
			  if(i >=nStartIndex && i<= nEndIndex)
				 {	 
					if(info.getBitmap() == null)
					{
						Bitmap  bp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResourceId);
						if(bp != null)
							info.setBitmap(bp);
						else
						{
							FilesReqInfo fileReq =  new FilesReqInfo();
							fileReq.setResourceId(info.getResourceId());	
							req.getFilesReqList().add(fileReq);	
						}
					}			
				}	
			 else
			 {
				  if(info.getBitmap() != null)
						info.setBitmap(null); 
			 }
		}
		
		if(req.getFilesReqList().size()>0)
		{
			req.setCount(req.getFilesReqList().size());//图片个数
			req.setTarget(Constants.MSG_TARGET_DOWNLOADFILE_GIFTHISTORYICON);	 
			body.setResult((byte)4);
			if(!ProtocalFactory.getDemand().multyFilesDownload(req))
			{
				body.setResult((byte)6);
			}
			
		}
		else
		{
			body.setResult((byte)5);
		}
		return  list;
	}

	
}
