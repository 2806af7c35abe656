/*
 * Serves album data to the UI through one lazily created instance, answering from memory first,
 * then from the file cache in LogicFileUtilsImpl, and only then by sending a request through
 * ProtocalFactory.getDemand(). Callers learn the outcome from the status byte written into the
 * ResultBody, not from the return value. Methods that only send a request return null or 0, and
 * set 4 when the request is sent or 0/6 when sending fails. The cached list, the last add response
 * and PhotoIndex are shared by every caller. The icon method records the visible window in
 * PhotoIndex and frees bitmaps outside it.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.MultyFileDownloadReq;
import cn.lorlalin.moplusand.common.message.PhotoAddReq;
import cn.lorlalin.moplusand.common.message.PhotoAddResp;
import cn.lorlalin.moplusand.common.message.PhotoDeleteReq;
import cn.lorlalin.moplusand.common.message.PhotoListReq;
import cn.lorlalin.moplusand.common.message.PhotoListResp;
import cn.lorlalin.moplusand.common.message.PhotoRankReq;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.iteminfo.FilesReqInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ReqIndex;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;

import java.util.List;

/*
 * Logic处理相册数据
 * 提供相册数据处理的接口，及数据层快速查询接口
 */
public class LogicAlbumImpl implements ILogicAlbum {

	/**
	 * Created on the first getSingleton call and kept for the life of the process.
	 */
	private static LogicAlbumImpl ablumCore = null;
	
	/**
	 * In-memory photo list, reused by LogicAlbumGetPhotoList only when its user id equals the
	 * requested one.
	 */
	public PhotoListResp photolistresp = null;
	
	Bitmap bitmap = null;
	
	/**
	 * Last add-photo response, overwritten by every LogicAlbumAddPhotoCallback, whatever its
	 * result.
	 */
	public PhotoAddResp addResp = null;
	
	/**
	 * Holds the clamped visible range from the most recent LogicAlbumGetPhotoListIcon call.
	 */
	private ReqIndex PhotoIndex=new ReqIndex();
	
	private LogicAlbumImpl(){
		
	}
	    
	/**
	 * Synchronized so that two threads making the first call concurrently still create a single
	 * instance.
	 */
	public synchronized static LogicAlbumImpl getSingleton() {
		if (ablumCore == null) {
			ablumCore = new LogicAlbumImpl();
		}
		return ablumCore;
	}

	public ReqIndex getPhotoIndex() {
		return PhotoIndex;
	}
	
	public PhotoAddResp getAddResp() {
		return addResp;
	}

	public void setAddResp(PhotoAddResp addResp) {
		this.addResp = addResp;
	}
	
	public PhotoListResp getPhotolistresp() {
		return photolistresp;
	}

	public void setPhotolistresp(PhotoListResp photolistresp) {
		this.photolistresp = photolistresp;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Tries memory, then the file cache, and sets status 1 on either hit; a file hit is also
	 * stored in memory so the next call skips the file read. The match is by user id alone, and
	 * nAlbum only goes into the network request. On a miss it returns null, leaving 4 if the
	 * request was sent or 0 if sending failed.
	 */
	@Override
	public PhotoListResp LogicAlbumGetPhotoList(ResultBody result, int nUserID, int nAlbum) {
		PhotoListReq req = new PhotoListReq();
		req.setUserId(nUserID);
		req.setAlbumid(nAlbum);
		
		//读缓存数据
		result.setResult((byte) 4);
		// Status starts at 4 so that a sent network request reports loading without a further
		// write.
		PhotoListResp resp = LogicAlbumImpl.getSingleton().getPhotolistresp();
		if (resp!=null && resp.getUserId()==nUserID){
			result.setResult((byte) 1);
		}else {
			//文件数据
			resp = (PhotoListResp) LogicFileUtilsImpl.getSingleton().LogicFile_ReadData(
					Constants.E_SAVEFILE_PHOTOLIST, nUserID);
			if (resp!=null && resp.getUserId()==nUserID){
				LogicAlbumImpl.getSingleton().setPhotolistresp(resp);
				result.setResult((byte) 1);
			}else {
				//网络
				if (!ProtocalFactory.getDemand().getPhotoList(req)){
					result.setResult((byte) 0);
				}
				// Clears a file result that belonged to another user, so the caller never receives
				// another user's list.
				resp = null;
			}
		}
		return resp;
	}

	/**
	 * Walks the whole list: items inside the inclusive window get a bitmap from local storage or
	 * are queued for download, and items outside have their bitmap dropped to free memory. The
	 * same list object is returned, with bitmaps filled in place.
	 */
	@Override
	public List<PhotoInfo> LogicAlbumGetPhotoListIcon(ResultBody result, List<PhotoInfo> list, int nStartIndex, int nEndIndex) {

		MultyFileDownloadReq req = new MultyFileDownloadReq();
		//本地无图片，请求服务器下载
		if (nStartIndex > list.size()-1)
			nStartIndex = list.size() - 1;
		// Clamping example: with 10 items, start 12 and end 15 become 9 and 10, so only index 9 is
		// handled. With an empty list, start becomes -1, the loop never runs and the status
		// becomes 5.
		if (nEndIndex > list.size())
			nEndIndex = list.size();
		//校正值。
		PhotoIndex.setnStartIndex(nStartIndex);
		// Stores the clamped values, not the requested ones.
		PhotoIndex.setnEndIndex(nEndIndex);
		for (int i=0; i<list.size(); i++){
			PhotoInfo info = list.get(i);
			int nResourceId = info.getBphotoid();
			
			//界面停留
			if (i >= nStartIndex && i <= nEndIndex) {
				//缓冲不存在时
				if (info.getBphotoBitmap() == null) {
					//查找数据库
					Bitmap bp = LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResourceId);
					if (bp!=null) {
						info.setBphotoBitmap(bp);
					} else {
						FilesReqInfo fileReq = new FilesReqInfo();
						fileReq.setResourceId(info.getBphotoid());
						req.getFilesReqList().add(fileReq);
					}
				}
			} else {
				//界面失去，释放其缓冲
				if (info.getBphotoBitmap() != null)
					info.setBphotoBitmap(null);
			}			
		}

		//获取相片列表
		if (req.getFilesReqList().size()>0) {
			// All missing icons go out in one batch request, and the count equals the number of
			// queued entries.
			req.setCount(req.getFilesReqList().size()) ;
			req.setTarget(Constants.MSG_TARGET_DOWNLOADFILE_MPHOTOICON);
			// The status is 4 when the batch was sent and 6 when sending failed.
			result.setResult((byte) 4); 
			if (!ProtocalFactory.getDemand().multyFilesDownload(req)){
				//发送失败
				result.setResult((byte) 6); 
			}
		}else {
			// Nothing to download, either because every visible item already had a bitmap or
			// because the window was empty.
			result.setResult((byte) 5); 
		}		
		
		return list;
	}

	/**
	 * A local hit returns the bitmap with status 5. A miss sends a single-file download carrying
	 * both user and photo id and returns null with status 4, or 6 if sending failed.
	 */
	@Override
	public Bitmap LogicAlbumGetPhotoImg(ResultBody result,  int nUserID, int nPhotoID) {
		Bitmap bt = LogicFileUtilsImpl.getSingleton().getResourcePathImg(nPhotoID);
		if (bt==null){
			MultyFileDownloadReq req = new MultyFileDownloadReq();
			FilesReqInfo fileReq = new FilesReqInfo();
			fileReq.setResourceId(nPhotoID);
			fileReq.setUserId(nUserID);
			req.getFilesReqList().add(fileReq);
			
			req.setCount(req.getFilesReqList().size()) ;
			req.setTarget(Constants.MSG_TARGET_DOWNLOADFILE_PHOTOIMG);
			result.setResult((byte) 4); //loading
			if (!ProtocalFactory.getDemand().multyFilesDownload(req)){
				//发送失败
				result.setResult((byte) 6); //loading error
			}
			bt = null;
		}else{
			result.setResult((byte) 5); 
		}
		
		return bt;
	}

	
	/**
	 * Sends the delete and always returns null; the status is 4 if sent and 0 if not.
	 */
	@Override
	public PhotoListResp LogicAlbumDelPhoto(ResultBody body, int nPhotoID) {
		PhotoDeleteReq req = new PhotoDeleteReq();
		req.setPhotoid(nPhotoID);
		
		body.setResult((byte) 4); //loading
		if (!ProtocalFactory.getDemand().deletePhoto(req)){
			//发送失败
			body.setResult((byte) 0); //no net
		}
		return null;
	}

	/**
	 * Builds a type-0 upload with the ADDPHOTO_IMG target from the file path and always returns
	 * null.
	 */
	@Override
	public PhotoListResp LogicAlbumAddPhoto(ResultBody body, String pathFilename) {
		body.setResult((byte) 4); //loading
		PhotoAddReq req = new PhotoAddReq();
		req.setFilename(pathFilename);
		req.setTarget(Constants.MSG_TARGET_ADDPHOTO_IMG); //云端
		req.setType((byte) 0);
		
		if (!ProtocalFactory.getDemand().addPhoto(req)){
			//发送失败
			body.setResult((byte) 0); //no net
		}

		return null;
	}
	
	/**
	 * Mutates the caller's request: filename, target and type are overwritten before sending. When
	 * the request already targets SETOTHERTOIMG nothing is sent and the status stays 4.
	 */
	@Override
	public PhotoListResp LogicAlbumAddPhoto_ex(ResultBody body,PhotoAddReq req, String pathFilename) {
		body.setResult((byte) 4); //loading
		
		if (req.getTarget()!=Constants.MSG_TARGET_SETOTHERTOIMG){
			req.setFilename(pathFilename);
			req.setTarget(Constants.MSG_TARGET_ADDPHOTO_IMG); //云端
			req.setType((byte) 0);
			if (!ProtocalFactory.getDemand().addPhoto(req)){
				//发送失败
				body.setResult((byte) 0); //no net
			}
		}

		return null;
	}	
	
	/**
	 * Sends a type-2 request with only the photo id under the SETOTHERTOIMG target and always
	 * returns 0; the outcome is only in the status byte.
	 */
	public int LogicAlbumSetOtherImgToHead(ResultBody body, int nPhotoID) {
		body.setResult((byte) 4); //loading
		PhotoAddReq req = new PhotoAddReq();
		req.setPhotoid(nPhotoID);
		req.setTarget(Constants.MSG_TARGET_SETOTHERTOIMG); //云端
		req.setType((byte) 2);
		
		if (!ProtocalFactory.getDemand().addPhoto(req)){
			//发送失败
			body.setResult((byte) 0); //no net
		}
		return 0;
	}	
		
	@Override
	public void LogicAlbumAddPhotoCallback(int result, PhotoAddResp addResp, PhotoAddReq req) {
		// Stored before the result check, so a failed add still replaces the previous response.
		this.addResp = addResp;
		// Because of &&, addResp is read and the file record written only when result is 1. If
		// that write returns 4, the UI callback is skipped; if it could not be sent, the UI gets 0.
		if(result == 1 && 
				(result = LogicFileUtilsImpl.getSingleton().UpdataFileData(
						addResp.getPhotoInfo().getPhotoid(), 
						req.getFilename(), Constants.MSG_TARGET_UPLOADFILE_IMGDATA, 0, 0, 0, null)) == 4)
		{
			return;
		}
		
		//回调给用户界面
		if (LogicCoreSingleton.getSingleton().getLogicCallback()!=null){
			LogicCoreSingleton.getSingleton().getLogicCallback().albumPhotoAdd(result);
		}
	}
	
	/**
	 * The status is 4 when the rating is sent and 0 when sending fails; nothing is returned.
	 */
	@Override
	public void LogicAlbumRankPhoto(ResultBody body, int nPhotoID,int rank) {
		PhotoRankReq req = new PhotoRankReq();
		req.setPhotoid(nPhotoID);
		req.setRank(rank);
		
		body.setResult((byte) 4); //loading
		if (!ProtocalFactory.getDemand().rankPhoto(req)){
			//发送失败
			body.setResult((byte) 0); //no net
		}
	}

	
	/**判断头像是否是己方的头像
	 * 
	 * @param nPhotoID
	 * @return ture:是头像
	 */
	@Override
	public boolean LogicAlbumIsHeadImg(int nPhotoID){
		// Requires that the own profile is loaded; a null profile would throw on the next line.
		UserProfileResp mb = LogicUserManagerImpl.getSingleton().getMyProfile();
		if(mb.getPhotoId() == nPhotoID){
			return true;
		}
		return false;
	}
}
