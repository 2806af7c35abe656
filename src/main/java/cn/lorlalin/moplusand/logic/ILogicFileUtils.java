package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.message.DataAndFormat;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SearchReq;

/**
 * Local storage keyed by a user id and a storage type number; the same pair is needed to write,
 * read and free an entry.
 */
public interface ILogicFileUtils {
	/**
	 * 文件数据存储
	 * @param filedata	存储内容
	 * @param iType		存储类型
	 * @param userID	索引
	 */
	public void LogicFile_WriteData(Object filedata,int iType, int userID);
	/**
	 * User manager and weibo data use their own fixed slots instead of a user id and type.
	 */
	public void LogicFile_WriteUserManager(Object filedata);
	public void LogicFile_Writeweibo(Object filedata);
	
	/**
	 * 文件数据读取接口
	 * @param iType
	 * @param userID
	 * @return 
	 */
	public Object LogicFile_ReadData(int iType, int userID);
	public Object LogicFile_ReadUserManager();
	public Object LogicFile_Readweibo();

	/**
	 * 释放内存数据
	 * @param iType		存储的类型
	 * @param userID	以哪个用户锁定数据
	 * @param save		是否需要保存到硬盘做cache
	 */
	public void LogicFile_FreeMemoryData(int iType, int userID,boolean save);
	
	public DataAndFormat LogicFileReadData(String path);
	
	public SearchReq LogicFile_condition_read();
	
	
	public void SaveSendChatDatatoSDCard(int resID, byte[] data);
	
	/**
	 * 关闭数据库接口
	 */
	public void LogicFile_CloseDB();
	/**
	 * 下载回调
	 * @param resID
	 * @param nStatus
	 * @param data
	 */
	public void LogicFile_Download_singleResCallback(int resID, int nStatus, byte[] data);
	
	public int UpdataFileData(int resID,String path, int target,int srcMsgID, int msgID, int userID,String sendTime);
	
	
	/**
	 * saveImgtoSDCard takes a listener while saveImgToSdCardNoPaid does not; both take the image
	 * id and return an int.
	 */
	public int saveImgtoSDCard(ResultBody pListener, int ImgId);
	
	public int saveImgToSdCardNoPaid(int ImgId);
	
	
}
