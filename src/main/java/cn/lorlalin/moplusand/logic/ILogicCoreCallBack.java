package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.message.ChargeConsumeResp;
import cn.lorlalin.moplusand.common.message.ChargeCostResp;
import cn.lorlalin.moplusand.common.message.ChargeInfoListResp;
import cn.lorlalin.moplusand.common.message.ChatTempletResp;
import cn.lorlalin.moplusand.common.message.EventListResp;
import cn.lorlalin.moplusand.common.message.GiftHistoryListResp;
import cn.lorlalin.moplusand.common.message.GiftListResp;
import cn.lorlalin.moplusand.common.message.LastChatUsersResp;
import cn.lorlalin.moplusand.common.message.OperatorUserResp;
import cn.lorlalin.moplusand.common.message.PhotoListResp;
import cn.lorlalin.moplusand.common.message.PhotoRankResp;
import cn.lorlalin.moplusand.common.message.SearchResp;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.UserUpdateReq;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.util.List;

/**
 * Listener the logic layer calls back into. Most methods take a callback id first so the receiver
 * can tell which request finished; the percent callbacks instead carry a progress value, an input
 * string and an opaque Object.
 */
public interface ILogicCoreCallBack {

	public  void NoticListIcon(int callbackID);
	
	public void userManagerProfile(int callbackID, UserProfileResp profileResp);
	public void userManagerUptProfile(int callbackID, UserUpdateReq pListener);
	public void userManagerAddHeadIcon(int callbackID, int iconID);
	public void UserManagerentreat(int callbackID);

	public void pushMessage(int callbackID, int userID);
	public void PushNoticeMessage(int callbackID);

	/**
	 * Login state notifications carry only the callback id.
	 */
	public void loginCallbackState(int callbackID);
	public void loginReConnectState(int callbackID);
	public void loginOfflineReconnect(int callbackID);

	public void EventList(int callbackID ,EventListResp resp);

	public void chatGetTemplet(int callbackID, ChatTempletResp pTemplet);
	public void chatGetLastChatUserList(int callbackID, LastChatUsersResp pResp);
	public void chatGetHistoryDataHeadIcon(int callbackID, int userID);
	public void downLoadChatLargeImgeCallback(int callbackID,int userID);
	public void chatSendMessage(int callbackID, int messageID);

	/**
	 * Delivers a user's head icon as a Bitmap, keyed by userID.
	 */
	public void getHeadIcon(int callbackID, int userID, Bitmap headIcon);
	public void readPercentCallback(int curPercent,String input,Object userID);
	public void writePercentCallback(int curPercent,String input,Object userID);

	/**
	 * callBackID here is the same leading callback id as elsewhere.
	 */
	public void UserManagerBindweibo(int callBackID);

	public void verifyCode(int callBackID);
	public void bundlemobilePhone(int callBackID);



	public void giftMasterlist(int callBackID, GiftListResp resp);
	public void giftSendGift(int callBackID, int userId);
	public void giftHistorylist(int callBackID, GiftHistoryListResp resp);
	
	public void contactManagerFriendList(int callbackid, int pageNum, List<UserInfo> pFriendsList);
	public void contactManagerOperator(int callbackid, OperatorUserResp pOperator);
	public void contactManagersearchBuddys(int callbackid, SearchResp pResps);
	
	public void ChargeInfoList(int callbackid,ChargeInfoListResp pResp);
	public void ChargeCost(int callbackid,ChargeCostResp pResp);
	public void ChargeConsume(int callbackid, ChargeConsumeResp pResp);
	
	
	/**
	 * Album results. Photo add and delete report only the callback id, with no response object.
	 */
	public void albumGetPhotoList(int callbackid, PhotoListResp photolist);
	public void albumPhotoImg(int callbackid, int photoID, Bitmap resultBitmap);
	public void albumPhotoRank(int callbackid, PhotoRankResp pRank);
	public void albumPhotoAdd(int callbackid);
	public void albumPhotoDelete(int callbackid);
	public void albumSetOtherToHead(int callbackid, int photoID);
	
	/**
	 * Only method with no callback id; it carries just the update progress.
	 */
	public void UpdateVersionPercentCallback(int curPercent);

}
