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
 * Listener the logic layer calls back into. Most methods take the request's result first; the
 * percent callbacks instead carry the request's target, the progress as a string and the request
 * as an opaque Object.
 */
public interface ILogicCoreCallBack {

	public  void NoticListIcon(int result);
	
	public void userManagerProfile(int result, UserProfileResp profileResp);
	public void userManagerUptProfile(int result, UserUpdateReq req);
	public void userManagerAddHeadIcon(int result, int iconID);
	public void UserManagerentreat(int result);

	public void pushMessage(int result, int userID);
	public void PushNoticeMessage(int result);

	/**
	 * Login state notifications carry only the result.
	 */
	public void loginCallbackState(int result);
	public void loginReConnectState(int result);
	public void loginOfflineReconnect(int result);

	public void EventList(int result ,EventListResp resp);

	public void chatGetTemplet(int result, ChatTempletResp pTemplet);
	public void chatGetLastChatUserList(int result, LastChatUsersResp pResp);
	public void chatGetHistoryDataHeadIcon(int result, int userID);
	public void downLoadChatLargeImgeCallback(int result,int resID);
	public void chatSendMessage(int result, int userID);

	/**
	 * Delivers a user's head icon as a Bitmap, keyed by its resource id resID.
	 */
	public void getHeadIcon(int result, int resID, Bitmap headIcon);
	public void readPercentCallback(int target,String percent,Object req);
	public void writePercentCallback(int target,String percent,Object req);

	/**
	 * result here is the same leading result as elsewhere.
	 */
	public void UserManagerBindweibo(int result);

	public void verifyCode(int result);
	public void bundlemobilePhone(int result);



	public void giftMasterlist(int result, GiftListResp resp);
	public void giftSendGift(int result, int point);
	public void giftHistorylist(int result, GiftHistoryListResp resp);
	
	public void contactManagerFriendList(int result, int listType, List<UserInfo> pFriendsList);
	public void contactManagerOperator(int result, OperatorUserResp pOperator);
	public void contactManagersearchBuddys(int result, SearchResp pResps);
	
	public void ChargeInfoList(int callbackid,ChargeInfoListResp pResp);
	public void ChargeCost(int callbackid,ChargeCostResp pResp);
	public void ChargeConsume(int callbackid, ChargeConsumeResp pResp);
	
	
	/**
	 * Album results. Photo add and delete report only the result, with no response object.
	 */
	public void albumGetPhotoList(int result, PhotoListResp photolist);
	public void albumPhotoImg(int result, int photoID, Bitmap resultBitmap);
	public void albumPhotoRank(int result, PhotoRankResp pRank);
	public void albumPhotoAdd(int result);
	public void albumPhotoDelete(int result);
	public void albumSetOtherToHead(int result, int photoID);
	
	/**
	 * Only method with no result; it carries just the update progress.
	 */
	public void UpdateVersionPercentCallback(int curPercent);

}
