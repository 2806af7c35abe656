/*
 * Runs on the main looper and turns each protocol result posted by LogicCoreCallBackImpl into
 * cache updates and UI callbacks. handleMessage reads arg1 as the result code and obj as a
 * two-element array {resp, req}. It first saves every file of a multi-file download to local
 * storage, then switches on what. Most list and profile cases store the response in the matching
 * Logic*Impl singleton when r is 1, before calling the callback. The download-icon cases attach
 * bitmaps to the cached list inside its current index window and resend that list with a success
 * or failure icon code. The callback is looked up per message, so whichever screen is registered
 * when the message is handled receives it.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.*;
import cn.lorlalin.moplusand.common.message.iteminfo.ChatUserInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.EventInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftHistory;
import cn.lorlalin.moplusand.common.message.iteminfo.GiftInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.ReqIndex;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.defaults.DefaultImplLogicCore;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * 主线程Handler：协议结果先交给Logic*Impl，再回调当前界面。
 * what为Constants.MSG_*，多文件下载、上传、添加照片为请求的target；arg1为结果，obj为{resp, req}。
 */
public class CoreHandler extends Handler {

	/**
	 * Created lazily by getSingleton; every poster and handleMessage share this one instance.
	 */
	private static CoreHandler coreHandler = null;
	/**
	 * Fallback used when no screen callback is registered, so every case can call cb without a
	 * null check.
	 */
	private static final ILogicCoreCallBack NONE = new DefaultImplLogicCore();

	/**
	 * Binding to the main looper makes handleMessage run on the UI thread whichever thread posts
	 * the message.
	 */
	private CoreHandler() {
		super(Looper.getMainLooper());
	}

	/**
	 * Synchronized so that two network threads calling this at once cannot create two handlers.
	 */
	public synchronized static CoreHandler getSingleton() {
		if (coreHandler == null) {
			coreHandler = new CoreHandler();
		}
		return coreHandler;
	}

	/**
	 * Asks LogicFileUtilsImpl for the bitmap stored under this resource id; every icon case below
	 * loads its images through this method.
	 */
	private static Bitmap img(int resId) {
		return LogicFileUtilsImpl.getSingleton().getResourcePathImg(resId);
	}

	/** 窗口[start, end]在列表内的最后一个下标 */
	private static int last(ReqIndex w, List<?> list) {
		// Clamps the window end to the list: for a window 10..19 on a 15-item list this gives 14;
		// an empty list gives -1 and a null list -1, so fill's loop does not run.
		return list == null ? -1 : Math.min(w.getnEndIndex(), list.size() - 1);
	}

	/** 窗口内的每一项 */
	private static <T> void fill(List<T> list, ReqIndex w, Consumer<T> set) {
		// A negative start is raised to 0, so a window -3..2 on five items visits 0, 1 and 2;
		// items outside the window are not touched.
		for (int i = Math.max(w.getnStartIndex(), 0); i <= last(w, list); i++) {
			set.accept(list.get(i));
		}
	}

	/**
	 * Sets the head bitmap of each user in the window from that user's bphotoId.
	 */
	private static void heads(List<UserInfo> list, ReqIndex w) {
		fill(list, w, u -> u.setBphotoBitmap(img(u.getBphotoId())));
	}

	/**
	 * Linear scan of the cached photo list for the first entry with this id; returns null when no
	 * list is cached or no entry matches.
	 */
	private static PhotoInfo photo(int photoId) {
		PhotoListResp list = LogicAlbumImpl.getSingleton().getPhotolistresp();
		for (int i = 0; list != null && i < list.getPhotoList().size(); i++) {
			if (list.getPhotoList().get(i).getPhotoid() == photoId) {
				return list.getPhotoList().get(i);
			}
		}
		return null;
	}

	@Override
	public void handleMessage(Message msg) {
		int r = msg.arg1;
		// obj must be the Object[] {resp, req} built by LogicCoreCallBackImpl.post; any other
		// shape fails these casts.
		Object resp = ((Object[]) msg.obj)[0];
		Object req = ((Object[]) msg.obj)[1];
		// Read per message, so a result arriving after the screen changes goes to the screen
		// registered now, or to NONE.
		ILogicCoreCallBack cb = LogicCoreSingleton.getSingleton().getLogicCallback();
		if (cb == null) {
			cb = NONE;
		}
		// 多文件下载：先按资源id保存，界面结果5成功、6失败
		byte[] data = null;
		if (resp instanceof MultyFileDownloadResp) {
			for (SingleFileDownloadResp f : ((MultyFileDownloadResp) resp).getFileList()) {
				LogicFileUtilsImpl.getSingleton().SaveSendChatDatatoSDCard(f.getResourceId(), f.getData());
				// After the loop, data holds the bytes of the last file in the list, or stays null
				// for an empty list; the chat image and sound cases below pass it on.
				data = f.getData();
			}
		}
		// The icon cases report this code instead of r; r equal to 1 maps to RESULT_ICON, and any
		// other value maps to RESULT_ICON_FAIL.
		int icon = r == 1 ? Constants.RESULT_ICON : Constants.RESULT_ICON_FAIL;
		// A what value that matches no case is ignored, after any multi-file save above has
		// already run.
		switch (msg.what) {
		case Constants.MSG_CONNECTION:
			if (r == 1) {
				// Connection response, own user id and save points are stored before
				// loginCallbackState, so the screen reads the new login state in its callback.
				ConnectionResp c = (ConnectionResp) resp;
				LogicLoginImpl.getSingleton().setConnectionResp(c);
				LogicLoginImpl.getSingleton().setnMyUserId(c.getUserId());
				LogicLoginImpl.getSingleton().setSavePoint(c.getSavePicPoints());
			}
			cb.loginCallbackState(r);
			break;
		case Constants.MSG_RECONNECTION:
			cb.loginReConnectState(r);
			break;
		case Constants.MSG_DISCONNECT:
			cb.loginOfflineReconnect(r);
			break;
		case Constants.MSG_USERPROFILE:
			if (r == 1) {
				// The single profile is wrapped in a one-element list because
				// UserManagerAddUserInfo takes a list.
				LogicUserManagerImpl.getSingleton().UserManagerAddUserInfo(
						Collections.singletonList(((UserProfileResp) resp).getUserProfile()));
			}
			cb.userManagerProfile(r, (UserProfileResp) resp);
			break;
		case Constants.MSG_USERUPDATEPROFILE:
		case Constants.MSG_BINDWEIBO:
			// 更新资料或绑定微博成功后重新取自己的资料刷新缓存
			if (r == 1) {
				LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(new ResultBody(),
						LogicLoginImpl.getSingleton().getMyUserID());
			}
			// The callbacks fire with this message's own result and do not wait for the profile
			// fetch started above.
			if (msg.what == Constants.MSG_BINDWEIBO) {
				cb.UserManagerBindweibo(r);
			} else {
				cb.userManagerUptProfile(r, (UserUpdateReq) req);
			}
			break;
		case Constants.MSG_TARGET_ADDPHOTO_HEADICON:
			// Both add-photo results are handed whole to the logic singletons; no screen callback
			// is made here.
			LogicUserManagerImpl.getSingleton().UserManagerUpHeadInfoCallback(r, (PhotoAddResp) resp, (PhotoAddReq) req);
			break;
		case Constants.MSG_TARGET_ADDPHOTO_IMG:
			LogicAlbumImpl.getSingleton().LogicAlbumAddPhotoCallback(r, (PhotoAddResp) resp, (PhotoAddReq) req);
			break;
		case Constants.MSG_TARGET_SETOTHERTOIMG:
			// 设为头像成功：界面按自己的资料判断头像，先改本地再重新取资料
			if (r == 1) {
				UserProfileResp my = LogicUserManagerImpl.getSingleton().getMyProfile(true);
				if (my != null) {
					my.getUserProfile().setPhotoId(((PhotoAddReq) req).getPhotoid());
				}
				LogicUserManagerImpl.getSingleton().UserManagerGetUserProfile(new ResultBody(), LogicLoginImpl.getSingleton().getMyUserID());
			}
			cb.albumSetOtherToHead(r, ((PhotoAddReq) req).getPhotoid());
			break;
		case Constants.MSG_TARGET_UPLOADFILE_IMGDATA:
			// 相册新照片按照片id存一份在本地（分享到微博时按此取图）
			if (r == 1) {
				LogicFileUtilsImpl.getSingleton().SaveSendChatDatatoSDCard(((UploadFileReq) req).getResourceId(), ((UploadFileReq) req).getDataBytes());
			}
			cb.albumPhotoAdd(r);
			break;
		case Constants.MSG_TARGET_UPLOADFILE_HEADICON:
			cb.userManagerAddHeadIcon(r, ((UploadFileReq) req).getResourceId());
			break;
		case Constants.MSG_TARGET_UPLOADFILE_CHATSOUND:
		case Constants.MSG_TARGET_UPLOADFILE_CHATORIGINALIMG:
			// Chat sound and original-image uploads share this path: the message's send state is
			// updated by message, source and user ids before the chat screen is told.
			UploadFileReq up = (UploadFileReq) req;
			LogicChatImpl.getSingleton().setSendMsgState(r, up.getnMsgID(), up.getnSrcID(), up.getnUserID(), up.getSendTime());
			cb.chatSendMessage(r, up.getnUserID());
			break;
		case Constants.MSG_PHOTOLIST:
			if (r == 1) {
				// The response is cached only on success, but it reaches the callback in either
				// case, possibly null.
				LogicAlbumImpl.getSingleton().setPhotolistresp((PhotoListResp) resp);
			}
			cb.albumGetPhotoList(r, (PhotoListResp) resp);
			break;
		case Constants.MSG_PHOTODELETE:
			// 界面按缓存列表已删去该照片来计算位置
			PhotoInfo del = photo(((PhotoDeleteReq) req).getPhotoid());
			// The lookup runs before the success check; on success the entry photo() found is
			// removed from the cached list that the UI indexes into.
			if (r == 1 && del != null) {
				LogicAlbumImpl.getSingleton().getPhotolistresp().getPhotoList().remove(del);
			}
			cb.albumPhotoDelete(r);
			break;
		case Constants.MSG_PHOTORANK:
			// resp may be null on failure, so the lookup is skipped; on success the cached photo's
			// rank is replaced with the server's count.
			PhotoInfo ranked = resp == null ? null : photo(((PhotoRankResp) resp).getPhotoid());
			if (r == 1 && ranked != null) {
				ranked.setRank(((PhotoRankResp) resp).getRankcount());
			}
			cb.albumPhotoRank(r, (PhotoRankResp) resp);
			break;
		case Constants.MSG_FRIENDLIST:
			FriendListReq fq = (FriendListReq) req;
			FriendListResp fr = (FriendListResp) resp;
			if (r == 1) {
				// Type 1 caches into userlikebody and type 2 into likeuserbody, matching the type
				// passed back by the friend-icon case below; other types are cached in neither,
				// but their users still go to the user manager.
				if (fq.getType() == 1) {
					LogicContactManagerImpl.getSingleton().setUserlikebody(fr);
				} else if (fq.getType() == 2) {
					LogicContactManagerImpl.getSingleton().setLikeuserbody(fr);
				}
				LogicUserManagerImpl.getSingleton().UserManagerAddUserInfo(fr.getFriendsList());
			}
			// A null response reaches the callback as a null list.
			cb.contactManagerFriendList(r, fq.getType(), fr == null ? null : fr.getFriendsList());
			break;
		case Constants.MSG_SEARCH:
			// 翻页结果接在已有列表后面，与界面列表下标一致
			SearchResp sr = (SearchResp) resp;
			SearchResp held = LogicContactManagerImpl.getSingleton().getSearchResp();
			// Example: 20 users held, a request with start 20 returns 20 more, and the held list
			// grows to 40. A start of 0, or no held result, stores sr as the new result. The
			// callback still receives only sr, the new page.
			if (r == 1 && ((SearchReq) req).getStart() > 0 && held != null) {
				held.getUserList().addAll(sr.getUserList());
			} else if (r == 1) {
				LogicContactManagerImpl.getSingleton().SetSearchResp(sr);
			}
			cb.contactManagersearchBuddys(r, sr);
			break;
		case Constants.MSG_OPERATORUSER:
			// 失败时回复不带类型和对象，按请求补上；删除好友成功后从我喜欢的列表中去掉
			OperatorUserReq oq = (OperatorUserReq) req;
			OperatorUserResp op = r == 1 ? (OperatorUserResp) resp : new OperatorUserResp();
			op.setType(oq.getType());
			op.setOperatedUserId(oq.getOperatedUserId());
			FriendListResp likes = LogicContactManagerImpl.getSingleton().getUserlikebody();
			// The index starts at the last element only when r is 1, the type is 2 and a list is
			// cached; otherwise it starts at -1 and the loop is skipped. Walking backward keeps
			// remove(i) from shifting unvisited items: ids [7,9,7] with 7 removed become [9].
			for (int i = (r == 1 && oq.getType() == 2 && likes != null) ? likes.getFriendsList().size() - 1 : -1; i >= 0; i--) {
				if (likes.getFriendsList().get(i).getId() == oq.getOperatedUserId())
					likes.getFriendsList().remove(i);
			}
			cb.contactManagerOperator(r, op);
			break;
		case Constants.MSG_PUSHFRIENDSSTATUS:
			// Friend status pushes update the contact cache only; no screen callback is made here.
			LogicContactManagerImpl.getSingleton().ContactManagerPushFriendState((PushFriendsStatusResp) resp);
			break;
		case Constants.MSG_CHATTEMPLET:
			if (r == 1) {
				LogicChatImpl.getSingleton().setChatTempletResp((ChatTempletResp) resp);
			}
			cb.chatGetTemplet(r, (ChatTempletResp) resp);
			break;
		case Constants.MSG_SENDMESSAGE:
			// Send results and pushed messages are handled by LogicChatImpl, which makes any
			// screen callbacks itself.
			LogicChatImpl.getSingleton().chatSendMessage(r, (SendMessageResp) resp, (SendMessageReq) req);
			break;
		case Constants.MSG_PUSHSENDMESSAGE:
			LogicChatImpl.getSingleton().LogicChatPushSendMessage((PushSendMessageResp) resp);
			break;
		case Constants.MSG_PUSHNOTICESMESSAGE:
			// The notice is stored whatever r is, then the screen is told with r.
			LogicEventImpl.getSingleton().addNoticList((PushNoticesMessageResp) resp);
			cb.PushNoticeMessage(r);
			break;
		case Constants.MSG_SENDLOADPG_PERCENT:
			// For progress messages arg1 holds the transfer target rather than a result code, and
			// resp is the percent string.
			LogicChatImpl.getSingleton().SendImgPercentCallback(r, (String) resp, req);
			break;
		case Constants.MSG_DOWNLOADPG_PERCENT:
			LogicChatImpl.getSingleton().DownImgPercentCallback(r, (String) resp, req);
			break;
		case Constants.MSG_EVENTLIST:
			if (r == 1) {
				LogicEventImpl.getSingleton().setEventListresp((EventListResp) resp);
			}
			cb.EventList(r, (EventListResp) resp);
			break;
		case Constants.MSG_GIFTLIST:
			if (r == 1) {
				LogicGiftImpl.getSingleton().setGiftListBody((GiftListResp) resp);
			}
			cb.giftMasterlist(r, (GiftListResp) resp);
			break;
		case Constants.MSG_GIFTHISTORYLIST:
			if (r == 1) {
				LogicGiftImpl.getSingleton().setGiftHistoryListBody((GiftHistoryListResp) resp);
			}
			cb.giftHistorylist(r, (GiftHistoryListResp) resp);
			break;
		case Constants.MSG_SENDGIFT:
			// A null response reports 0 points.
			cb.giftSendGift(r, resp == null ? 0 : ((SendGiftResp) resp).getPointvalue());
			break;
		case Constants.MSG_CHARGEINFOLIST:
			cb.ChargeInfoList(r, (ChargeInfoListResp) resp);
			break;
		case Constants.MSG_CHARGECOST:
			cb.ChargeCost(r, (ChargeCostResp) resp);
			break;
		case Constants.MSG_CHARGECONSUME:
			// 扣点失败时删除已保存的图片，同LogicPayImpl发送失败
			if (r != 1) {
				new File(((ChargeConsumeReq) req).getPath()).delete();
			}
			cb.ChargeConsume(r, (ChargeConsumeResp) resp);
			break;
		case Constants.MSG_MOBILEPHONE:
			cb.bundlemobilePhone(r);
			break;
		case Constants.MSG_VERIFYCODE:
			cb.verifyCode(r);
			break;
		case Constants.MSG_ENTREAT:
			cb.UserManagerentreat(r);
			break;
		case Constants.MSG_SINGLEFILEDOWNLOAD:
			int single = ((SingleFileDownloadReq) req).getResourceId();
			// The file callback runs before img(single), so the image read for getHeadIcon sees
			// whatever that callback stored.
			LogicFileUtilsImpl.getSingleton().LogicFile_Download_singleResCallback(single, r,
					resp == null ? null : ((SingleFileDownloadResp) resp).getData());
			cb.getHeadIcon(r, single, img(single));
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_SERCHICON:
			SearchResp search = LogicContactManagerImpl.getSingleton().getSearchResp();
			// With no cached search nothing is reported; otherwise the whole cached result is
			// resent with the icon code.
			if (search != null) {
				heads(search.getUserList(), LogicContactManagerImpl.getSingleton().getSearchIndex());
				cb.contactManagersearchBuddys(icon, search);
			}
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_USERLIKEFRIENDICON:
		case Constants.MSG_TARGET_DOWNLOADFILE_LIKEUSERFRIENDICON:
			// The LIKEUSER icon uses likeuserbody, the fan window and type 2; the other uses
			// userlikebody, the friend window and type 1, matching how the friend-list case caches
			// by type.
			boolean fans = msg.what == Constants.MSG_TARGET_DOWNLOADFILE_LIKEUSERFRIENDICON;
			LogicContactManagerImpl contact = LogicContactManagerImpl.getSingleton();
			FriendListResp friends = fans ? contact.getLikeuserbody() : contact.getUserlikebody();
			if (friends != null) {
				heads(friends.getFriendsList(), fans ? contact.getFanIndex() : contact.getFriendIndex());
				cb.contactManagerFriendList(icon, fans ? 2 : 1, friends.getFriendsList());
			}
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_MPHOTOICON:
			PhotoListResp photos = LogicAlbumImpl.getSingleton().getPhotolistresp();
			if (photos != null) {
				fill(photos.getPhotoList(), LogicAlbumImpl.getSingleton().getPhotoIndex(), p -> p.setBphotoBitmap(img(p.getBphotoid())));
				cb.albumGetPhotoList(icon, photos);
			}
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_PHOTOIMG:
			// The request must list at least one file; the first file's resource id names the
			// photo to report.
			int photoId = ((MultyFileDownloadReq) req).getFilesReqList().get(0).getResourceId();
			cb.albumPhotoImg(icon, photoId, img(photoId));
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_GIFTMASTERICON:
			GiftListResp gifts = LogicGiftImpl.getSingleton().getGiftListBody();
			if (gifts != null) {
				fill(gifts.getGiftInfoList(), LogicGiftImpl.getSingleton().getGiftMasterIndex(), g -> g.setBitmap(img(g.getResourceid())));
				cb.giftMasterlist(icon, gifts);
			}
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_GIFTHISTORYICON:
			GiftHistoryListResp history = LogicGiftImpl.getSingleton().getGiftHistoryListBody();
			if (history != null) {
				fill(history.getGiftHistoryList(), LogicGiftImpl.getSingleton().getGiftIndex(), g -> g.setBitmap(img(g.getResourceId())));
				cb.giftHistorylist(icon, history);
			}
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_CHATLISTICON:
			LastChatUsersResp users = LogicChatImpl.getSingleton().getLastChatUsersBody();
			if (users != null) {
				fill(users.getChatUserList(), LogicChatImpl.getSingleton().getChatIndex(), u -> u.setBbitmap(img(u.getBphotoId())));
				cb.chatGetLastChatUserList(icon, users);
			}
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_PUSHCHATICON:
			// 界面收到5后重新取聊天记录，头像从本地读出
			cb.chatGetHistoryDataHeadIcon(icon, ((MultyFileDownloadReq) req).getnUserID());
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_CHATDATEIMG:
		case Constants.MSG_TARGET_DOWNLOADFILE_CHATDATESOUND:
			// The pushed message travels inside the request; data is the last downloaded file's
			// bytes, or null. The chat users list is updated before the chat data, and RESULT_ICON
			// is reported with the sender's id whatever r is.
			PushSendMessageResp push = ((MultyFileDownloadReq) req).getResp();
			LogicChatImpl chat = LogicChatImpl.getSingleton();
			chat.pushChatUsersList(push, data);
			chat.pushChatData(push, data);
			cb.pushMessage(Constants.RESULT_ICON, push.getSenderInfo().getId());
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_EVENT:
			EventListResp events = LogicEventImpl.getSingleton().getEventListresp();
			if (events != null) {
				fill(events.getEventInfoList(), LogicEventImpl.getSingleton().getEventIndex(), e -> {
					int t = e.getEventType();
					// Example: type 3 loads by objectId and type 6 by resourceId; types outside 1,
					// 3, 4 and 6 keep their existing bitmap.
					if (t == 1 || t == 3 || t == 4 || t == 6) {
						e.setBitmap(img(t == 1 || t == 3 ? e.getObjectId() : e.getResourceId()));
					}
				});
				// The list's own user header is loaded apart from the window.
				if (events.getUserinfo() != null) {
					events.getUserinfo().setBphotoBitmap(img(events.getUserinfo().getBphotoId()));
				}
				cb.EventList(icon, events);
			}
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_NOTICE:
			List<PushNoticesMessageResp> notices = LogicEventImpl.getSingleton().getNoticeslist();
			ReqIndex w = LogicEventImpl.getSingleton().getNoticeIndex();
			// Each notice lacking a sender head gets one regardless of the window. Content images
			// are loaded for types 4, 6 and 8 inside the window: type 4 uses resourceId, and types
			// 6 and 8 use objectId. The window is not clamped here; indexes past the list are
			// simply not reached.
			for (int i = 0; notices != null && i < notices.size(); i++) {
				PushNoticesMessageResp n = notices.get(i);
				if (n.getSender().getbBitmap() == null) {
					n.getSender().setbBitmap(img(n.getSender().getBphotoid()));
				}
				int t = n.getType();
				if (i >= w.getnStartIndex() && i <= w.getnEndIndex() && (t == 4 || t == 6 || t == 8)) {
					n.setBitmap(img(t == 4 ? n.getResourceId() : n.getObjectId()));
				}
			}
			cb.NoticListIcon(icon);
			break;
		case Constants.MSG_TARGET_DOWNLOADFILE_CHATORIGINALIMG:
			// Reports the first requested file's resource id, so the request must hold at least
			// one file.
			cb.downLoadChatLargeImgeCallback(icon,
					((MultyFileDownloadReq) req).getFilesReqList().get(0).getResourceId());
			break;
		}
	}
}
