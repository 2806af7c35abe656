/*
 * Keeps the app's local data on storage and hands file transfers to the network layer.
 * Serializable objects go through ProtocalUtilsBundles.writeObject/readObject, either as named
 * .dat files or as one file per user id inside a folder per list type. Raw resource bytes go
 * through java.nio Files, keyed by resource id. Chat message rows live in a chatContentService
 * database that opens lazily, so setMycontext must run before the chat history methods; without it
 * they do nothing or return headers with no messages. Uploads, downloads and point charges are
 * sent through ProtocalFactory.getDemand() and LogicPayImpl, and their answers arrive later
 * through callbacks.
 */
package cn.lorlalin.moplusand.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.ChatHistoryResp;
import cn.lorlalin.moplusand.common.message.DataAndFormat;
import cn.lorlalin.moplusand.common.message.EventListResp;
import cn.lorlalin.moplusand.common.message.GiftHistoryListResp;
import cn.lorlalin.moplusand.common.message.LastChatUsersResp;
import cn.lorlalin.moplusand.common.message.PhotoListResp;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageRespWriteObject;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.SearchReq;
import cn.lorlalin.moplusand.common.message.SingleFileDownloadReq;
import cn.lorlalin.moplusand.common.message.UploadFileReq;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Files under Constants.SAVEGLOBLEREG_PATH: resources by id in RESOURCE_1, saved lists in a
 * folder per E_SAVEFILE_ type named by user id, single items as .dat files. Chat records go to
 * the SQLite store of chatContentService.
 */
public class LogicFileUtilsImpl implements ILogicFileUtils {

	/**
	 * Created on the first getSingleton call; that method is synchronized, so concurrent first
	 * calls still share one instance.
	 */
	private static LogicFileUtilsImpl fileCore = null;
	private Context mycontext = null;
	private chatContentService chatdb = null;
	/**
	 * Last id handed out by CompressBitmap. New ids are kept above it, so two bitmaps saved in the
	 * same second still get different ids.
	 */
	private int lastResID = 0;

	private LogicFileUtilsImpl() {
	}

	public static synchronized LogicFileUtilsImpl getSingleton() {
		if (fileCore == null) {
			fileCore = new LogicFileUtilsImpl();
		}
		return fileCore;
	}

	public void setMycontext(Context context) {
		mycontext = context;
	}

	/** 1: SD card mounted, 0: none */
	public static int getDriver() {
		// 1 whenever getSDPath yields any path, 0 when it yields null.
		return ProtocalUtilsBundles.getSDPath() != null ? 1 : 0;
	}

	/**
	 * Folder for one list type, named by the type number; for example, type 3 gives
	 * SAVEGLOBLEREG_PATH/3.
	 */
	private static String dataDir(int iType) {
		return Constants.SAVEGLOBLEREG_PATH + File.separator + iType;
	}

	private static Object read(String dir, String name) {
		File file = new File(dir, name);
		// A missing file yields null without calling readObject, so callers can treat null as
		// nothing saved yet.
		return file.exists() ? ProtocalUtilsBundles.readObject(file.getPath()) : null;
	}

	private static byte[] readBytes(String path) {
		// Any failure, including a missing file, gives null; callers use null to mean the data is
		// not on local storage.
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean writeBytes(String path, byte[] data) {
		try {
			File file = new File(path);
			// Parent folders are made first so a first write into a new resource or DCIM folder
			// works. The mkdirs result is not checked because Files.write reports the real
			// failure.
			file.getParentFile().mkdirs();
			// Creates the file or truncates an existing one, so a rewrite replaces the old
			// content.
			Files.write(file.toPath(), data);
			return true;
		} catch (Exception e) {
			// Every failure maps to false, and the cause is not logged.
			return false;
		}
	}

	// 类型在前（调用者都这样传）
	@Override
	public void LogicFile_WriteData(Object filedata, int iType, int userID) {
		// The file name is the decimal user id; for example, type 3 and user 1024 give
		// SAVEGLOBLEREG_PATH/3/1024. Writing again for the same pair replaces the file.
		ProtocalUtilsBundles.writeObject(filedata, dataDir(iType), "" + userID);
	}

	@Override
	public Object LogicFile_ReadData(int iType, int userID) {
		return read(dataDir(iType), "" + userID);
	}

	public void LogicFile_DelFile(int iType) {
		// listFiles is null when the folder does not exist, so clearing a type never saved does
		// nothing. Only files directly in the folder are removed.
		File[] files = new File(dataDir(iType)).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public String LogicFile_GetLastModifyTimer() {
		// Looks at the search-list file saved for the logged-in user id, so the answer changes
		// after a different user logs in.
		File file = new File(dataDir(Constants.E_SAVEFILE_SEARCHLIST), "" + LogicLoginImpl.getSingleton().getMyUserID());
		// Formats the file's last-modified time in local time as 14 digits; null when that user
		// has no saved search list.
		return file.exists() ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(file.lastModified())) : null;
	}

	/**
	 * Drops the memory copy of a list (for type 5 only the head bitmaps), written first to its
	 * file when save is set; lists that carry their own user are written under that user.
	 */
	@Override
	public void LogicFile_FreeMemoryData(int iType, int userID, boolean save) {
		// data stays null for types outside the switch, so those types neither clear nor save
		// anything.
		Object data = null;
		switch (iType) {
		case Constants.E_SAVEFILE_PHOTOLIST:
			PhotoListResp photos = LogicAlbumImpl.getSingleton().getPhotolistresp();
			// Photo, event and gift-history lists carry the user they belong to, and that id
			// replaces the userID argument. They are therefore saved under their owner even if the
			// caller passed another id.
			if (photos != null) userID = photos.getUserId();
			data = photos;
			// The getter runs before the setter, so the list is captured for saving before memory
			// drops it.
			LogicAlbumImpl.getSingleton().setPhotolistresp(null);
			break;
		case Constants.E_SAVEFILE_EVENTLIST:
			EventListResp events = LogicEventImpl.getSingleton().getEventListresp();
			if (events != null) userID = events.getUserId();
			data = events;
			LogicEventImpl.getSingleton().setEventListresp(null);
			break;
		case Constants.E_SAVEFILE_LIKEUSERLIST:
			data = LogicContactManagerImpl.getSingleton().getLikeuserbody();
			LogicContactManagerImpl.getSingleton().setLikeuserbody(null);
			break;
		case Constants.E_SAVEFILE_USERLIKELIST:
			data = LogicContactManagerImpl.getSingleton().getUserlikebody();
			LogicContactManagerImpl.getSingleton().setUserlikebody(null);
			break;
		case Constants.E_SAVEFILE_CHATUSERSLIST:
			LastChatUsersResp users = LogicChatImpl.getSingleton().getLastChatUsersBody();
			if (users != null) {
				for (ChatUserInfo info : users.getChatUserList()) {
					// Only the head bitmaps are cleared and the list itself stays in memory. That
					// is why this case returns instead of reaching the generic save below.
					info.setBbitmap(null);
				}
				// Saved under user 0 through LogicFile_chatuserlist_write, not under userID.
				if (save) LogicFile_chatuserlist_write(users);
			}
			return;
		case Constants.E_SAVEFILE_GIFTMASTERLIST:
			data = LogicGiftImpl.getSingleton().getGiftListBody();
			LogicGiftImpl.getSingleton().setGiftListBody(null);
			break;
		case Constants.E_SAVEFILE_GIFTHISTORYLIST:
			GiftHistoryListResp gifts = LogicGiftImpl.getSingleton().getGiftHistoryListBody();
			if (gifts != null) userID = gifts.getUserId();
			data = gifts;
			LogicGiftImpl.getSingleton().setGiftHistoryListBody(null);
			break;
		default:
			break;
		}
		// Nothing is written when the list was already dropped, so an earlier file for that user
		// stays as it was.
		if (save && data != null) {
			LogicFile_WriteData(data, iType, userID);
		}
	}

	public int LogicFile_machineId_read() {
		Integer id = (Integer) read(Constants.SAVEGLOBLEREG_PATH, "machineid.dat");
		if (id == null) {
			// 首次生成本机标识
			id = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
			// nextInt(MAX_VALUE - 1) gives 0..MAX_VALUE - 2, so the id lies in 1..MAX_VALUE - 1
			// and is never 0. It is stored at once, so every later call returns the same value.
			ProtocalUtilsBundles.writeObject(id, Constants.SAVEGLOBLEREG_PATH, "machineid.dat");
		}
		return id;
	}

	public int LogicFile_UserId_read() {
		Integer id = (Integer) read(Constants.SAVEGLOBLEREG_PATH, "userid.dat");
		// 0 stands for no saved user id.
		return id != null ? id : 0;
	}

	public void LogicFile_UserId_write(int nUserID) {
		ProtocalUtilsBundles.writeObject(nUserID, Constants.SAVEGLOBLEREG_PATH, "userid.dat");
	}

	@Override
	public SearchReq LogicFile_condition_read() {
		SearchReq req = (SearchReq) read(Constants.SAVEGLOBLEREG_PATH, "condition.dat");
		// Falls back to an empty request so callers never get null.
		return req != null ? req : new SearchReq();
	}

	public void LogicFile_condition_write(SearchReq req) {
		ProtocalUtilsBundles.writeObject(req, Constants.SAVEGLOBLEREG_PATH, "condition.dat");
	}

	public PushNoticesMessageRespWriteObject LogicFile_NoticeList_read() {
		PushNoticesMessageRespWriteObject obj = (PushNoticesMessageRespWriteObject) read(Constants.SAVEGLOBLEREG_PATH, "notice.dat");
		// Never null; a new empty object is returned when nothing is saved.
		return obj != null ? obj : new PushNoticesMessageRespWriteObject();
	}

	public void LogicFile_NoticeList_write(PushNoticesMessageRespWriteObject obj) {
		ProtocalUtilsBundles.writeObject(obj, Constants.SAVEGLOBLEREG_PATH, "notice.dat");
	}

	public LastChatUsersResp LogicFile_chatuserlist_read() {
		// Chat users share the user-0 slot of their type folder, so the list is not kept apart per
		// logged-in user.
		LastChatUsersResp resp = (LastChatUsersResp) LogicFile_ReadData(Constants.E_SAVEFILE_CHATUSERSLIST, 0);
		return resp != null ? resp : new LastChatUsersResp();
	}

	public void LogicFile_chatuserlist_write(LastChatUsersResp resp) {
		LogicFile_WriteData(resp, Constants.E_SAVEFILE_CHATUSERSLIST, 0);
	}

	@Override
	public void LogicFile_WriteUserManager(Object filedata) {
		ProtocalUtilsBundles.writeObject(filedata, Constants.SAVEGLOBLEREG_PATH, "usermanager.dat");
	}

	@Override
	public Object LogicFile_ReadUserManager() {
		return read(Constants.SAVEGLOBLEREG_PATH, "usermanager.dat");
	}

	@Override
	public void LogicFile_Writeweibo(Object filedata) {
		ProtocalUtilsBundles.writeObject(filedata, Constants.SAVEGLOBLEREG_PATH, "weibo.dat");
	}

	@Override
	public Object LogicFile_Readweibo() {
		return read(Constants.SAVEGLOBLEREG_PATH, "weibo.dat");
	}

	/** 聊天记录库，setMycontext之后才可用 */
	private chatContentService db() {
		// Opens on first use after setMycontext and stays open until LogicFile_CloseDB. Without a
		// context it returns null and the callers skip their database step.
		if (chatdb == null && mycontext != null) {
			chatdb = new chatContentService(mycontext).open();
		}
		return chatdb;
	}

	/** 对方/自己的信息存文件，消息取自数据库 */
	public ChatHistoryResp getReadChatHistoryData(int nUserID, int nMax) {
		// The header file holds the conversation's user info. If it is missing, the result is null
		// even when the database holds messages for that user.
		ChatHistoryResp resp = (ChatHistoryResp) LogicFile_ReadData(Constants.E_SAVEFILE_CHATDATALIST, nUserID);
		if (resp != null && db() != null) {
			// Messages replace whatever list was serialized, taking rows from offset 0 up to nMax.
			resp.setChatHistoryList(db().getScrollData(nUserID, 0, nMax));
		}
		return resp;
	}

	public void setWriteChatHistoryData(ChatHistoryResp resp, int flag) {
		// Keyed by resp.getUserId(), so the response must already carry the other user's id.
		LogicFile_WriteData(resp, Constants.E_SAVEFILE_CHATDATALIST, resp.getUserId());
	}

	public void setWriteChatHistoryData_ex(ChatHistory his, int nUserID) {
		// Stores one message row; with no open database the message is not kept.
		if (db() != null) {
			db().save(his.getReceiverId(), his.getSenderId(), his.getResourceId(), his.getThumbnailResid(),
					his.getSendTime(), his.getContent(), his.getMsgType(), his.getMsgId(), his.getMsgstate(), his.getProgress());
		}
	}

	public void updataHistoryData(ChatHistory his, int nTmpID) {
		// With no open database the update is dropped.
		if (db() != null) {
			db().update(his, nTmpID);
		}
	}

	public void delChatHistoryData(int nUserID) {
		// Removes the header file and then the database rows, so a later getReadChatHistoryData
		// for this user returns null.
		new File(dataDir(Constants.E_SAVEFILE_CHATDATALIST), "" + nUserID).delete();
		if (db() != null) {
			db().delete(nUserID);
		}
	}

	public void delChatMsgByID(int nMsgID) {
		if (db() != null) {
			db().deleteMsg(nMsgID);
		}
	}

	@Override
	public void LogicFile_CloseDB() {
		if (chatdb != null) {
			chatdb.close();
			// Cleared so the next db() call reopens the database.
			chatdb = null;
		}
	}

	@Override
	public DataAndFormat LogicFileReadData(String path) {
		DataAndFormat obj = new DataAndFormat();
		// The data is null when the path cannot be read; the format is left as a new DataAndFormat
		// has it.
		obj.setData(readBytes(path));
		return obj;
	}

	/** 资源文件路径（图片和语音） */
	public String getResourcePathVoice(int nResID) {
		// Images and voice share one folder keyed only by resource id; for example, id 42 gives
		// SAVEGLOBLEREG_PATH/RESOURCE_1/42.
		return Constants.SAVEGLOBLEREG_PATH + File.separator + Constants.RESOURCE_1 + File.separator + nResID;
	}

	public Bitmap getResourcePathImg(int nResID) {
		byte[] data = readBytes(getResourcePathVoice(nResID));
		// decodeByteArray also returns null for bytes that are not an image, so null means missing
		// or undecodable.
		return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
	}

	@Override
	public void SaveSendChatDatatoSDCard(int nResID, byte[] data) {
		// Overwrites any file with this id, and the write result is not passed back to the caller.
		writeBytes(getResourcePathVoice(nResID), data);
	}

	/** 存为本地资源，返回新的资源id */
	public synchronized int CompressBitmap(Bitmap bmp) {
		// Seconds since the epoch modulo 100000000 give a base, raised to lastResID + 1 if needed.
		// For example, 1234567890 s gives 34567890, and a second save in that same second gets
		// 34567891.
		int id = Math.max(lastResID + 1, (int) (System.currentTimeMillis() / 1000 % 100000000));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Always JPEG at quality 80, whatever the source format.
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// On a failed write, 0 is returned and lastResID is kept, so the same id can be tried
		// again.
		if (!writeBytes(getResourcePathVoice(id), out.toByteArray())) {
			return 0;
		}
		lastResID = id;
		return id;
	}

	public Bitmap drawableToBitmap(Drawable drawable) {
		// Works only for a BitmapDrawable; any other Drawable throws ClassCastException.
		return ((BitmapDrawable) drawable).getBitmap();
	}

	public String getTime() {
		// Local time as 14 digits, also used to name saved camera images.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * 上传文件: 4 sent, 0 not sent. Chat passes the tmp msg id (nSrcID), the server msg id, the
	 * receiver (nUserID) and the server send time, which come back with the upload result.
	 */
	@Override
	public int UpdataFileData(int nResID, String path, int target, int nSrcID, int nMsgID, int nUserID, String sendTime) {
		// The whole file is read into memory, and its byte count becomes the file size.
		byte[] data = readBytes(path);
		if (data == null) {
			return 0;
		}
		UploadFileReq req = new UploadFileReq();
		req.setTarget(target);
		req.setResourceId(nResID);
		req.setDataBytes(data);
		req.setFileSize(data.length);
		req.setnSrcID(nSrcID);
		req.setnMsgID(nMsgID);
		req.setnUserID(nUserID);
		req.setSendTime(sendTime);
		// 4 only means the request was handed on; the server's answer comes later through the
		// upload callback.
		return ProtocalFactory.getDemand().uploadFile(req) ? 4 : 0;
	}

	/** 本地有则返回数据(5)，否则请求下载(4，发送失败0) */
	public byte[] LogicFile_Download_singleRes(ResultBody body, int nResID) {
		// A local copy ends the call at once. Otherwise null is returned and the bytes come later
		// through LogicFile_Download_singleResCallback.
		byte[] data = readBytes(getResourcePathVoice(nResID));
		if (data != null) {
			body.setResult((byte) 5);
			return data;
		}
		SingleFileDownloadReq req = new SingleFileDownloadReq();
		req.setType(Constants.DOWNLOADTYPE_SINGLE);
		req.setResourceId(nResID);
		body.setResult((byte) (ProtocalFactory.getDemand().singleFileDownload(req) ? 4 : 0));
		return null;
	}

	@Override
	public void LogicFile_Download_singleResCallback(int nResID, int nStatus, byte[] data) {
		// Only status 1 with data is stored under the resource path, so the next
		// LogicFile_Download_singleRes finds it locally.
		if (nStatus == 1 && data != null) {
			SaveSendChatDatatoSDCard(nResID, data);
		}
	}

	private String saveToCamera(int nResID) {
		byte[] data = readBytes(getResourcePathVoice(nResID));
		// The name is getTime() plus .jpg under DCIM/Camera, regardless of the stored bytes'
		// format.
		String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + getTime() + ".jpg";
		// null when the resource is not local or the copy fails.
		return data != null && writeBytes(path, data) ? path : null;
	}

	@Override
	public int saveImgToSdCardNoPaid(int nResID) {
		// 0 on success.
		return saveToCamera(nResID) != null ? 0 : Constants.RESULT_SAVEFAIL;
	}

	/** 保存他人图片需扣点: 9 点数不足, 8 保存失败, 0 网络, 4 已发出扣点请求 */
	@Override
	public int saveImgtoSDCard(ResultBody body, int nResID) {
		// The points needed per save come from the login data and are compared with the points in
		// the user's own profile.
		int nPoint = LogicLoginImpl.getSingleton().getSavePoint();
		UserProfileResp me = LogicUserManagerImpl.getSingleton().getMyProfile();
		String path;
		// A missing profile counts as not enough points.
		if (me == null || me.getPoint() < nPoint) {
			body.setResult(Constants.RESULT_NOPOINT);
		} else if ((path = saveToCamera(nResID)) == null) {
			body.setResult(Constants.RESULT_SAVEFAIL);
		} else {
			// LogicPayChargeConsume sets the body's result, which is returned below.
			LogicPayImpl.getSingleton().LogicPayChargeConsume(body, nPoint, path);
		}
		return body.getResult();
	}
}
