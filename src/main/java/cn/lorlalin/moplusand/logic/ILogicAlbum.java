package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.message.PhotoAddReq;
import cn.lorlalin.moplusand.common.message.PhotoAddResp;
import cn.lorlalin.moplusand.common.message.PhotoListResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;

import java.util.List;

/**
 * Album operations. Each request method takes a ResultBody listener, and add results come back
 * through LogicAlbumAddPhotoCallback.
 */
public interface ILogicAlbum {
	/**
	 * 获取相册列表
	 * @param userID
	 * @param albumID
	 * @return
	 */
	public PhotoListResp LogicAlbumGetPhotoList(ResultBody pListener, int userID, int albumID);

	/**
	 * 获取显示用相册小图列表
	 * @param photolist
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public List<PhotoInfo> LogicAlbumGetPhotoListIcon(ResultBody pListener, List<PhotoInfo> photolist, int startIndex, int endIndex);

	/**
	 * 请求获取相册大图
	 * @param userID
	 * @param photoID
	 * @return
	 */
	public Bitmap LogicAlbumGetPhotoImg(ResultBody pListener, int userID, int photoID);

	/**
	 * 相册照片排序
	 * @param pListener
	 * @param photoID
	 * @param rank
	 */
	public void LogicAlbumRankPhoto(ResultBody pListener, int photoID, int rank);

	/**
	 * 相册照片添加
	 * @param pListener
	 * @param req
	 * @return
	 */
	public PhotoListResp LogicAlbumAddPhoto_ex(ResultBody pListener, PhotoAddReq req, String pathFilename);
	
	/**
	 * Variant without a caller-built PhotoAddReq; only the pathFilename is passed.
	 */
	public PhotoListResp LogicAlbumAddPhoto(ResultBody pListener, String pathFilename);

	/**
	 * Completion hook for a photo add, given the result code, the response and the request that
	 * produced it.
	 */
	public void LogicAlbumAddPhotoCallback(int resultCode, PhotoAddResp resp, PhotoAddReq req);

	/**
	 * 相册照片删除
	 * @param pListener
	 * @param photoID
	 * @return
	 */
	public PhotoListResp LogicAlbumDelPhoto(ResultBody pListener, int photoID);
	
	/**
	 * 判断文件ID是否是头像
	 * @return
	 */
	public boolean LogicAlbumIsHeadImg(int photoID);
}
