/*
 * Gives a no-op implementation of every ILogicCoreCallBack method, so a subclass can override only
 * the callbacks it needs and leave the rest empty. Each method, from login state through album,
 * gift, chat, charge, notice, transfer-progress and contact callbacks, has an empty body. None of
 * them returns a value, keeps state or calls other code. Any instance can therefore be handed out
 * as a callback target without reacting to any event, and calls to it in any order have no effect.
 */
package cn.lorlalin.moplusand.logic.defaults;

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
import cn.lorlalin.moplusand.logic.ILogicCoreCallBack;

import java.util.List;

/**
 * 默认的消息回调接口实现：空函数实现
 * 
 */
public class DefaultImplLogicCore implements ILogicCoreCallBack{

	/**
	 * Login state changes are ignored here; a subclass that must react to login success or failure
	 * has to override this.
	 */
	@Override
	public void loginCallbackState(int state) {

	}

	@Override
	public void loginOfflineReconnect(int state) {

	}


	/**
	 * The profile response object is received and dropped, so no reference to it is kept by this
	 * default.
	 */
	@Override
	public void userManagerProfile(int msg, UserProfileResp profile) {
				}

	@Override
	public void userManagerUptProfile(int i, UserUpdateReq useinfo) {
			}

	@Override
	public void userManagerAddHeadIcon(int msg, int userid) {
				}

	@Override
	public void albumPhotoAdd(int msg) {

	}

	@Override
	public void albumPhotoDelete(int msg) {

	}

	/**
	 * The decoded bitmap is neither stored nor recycled here, so a subclass that wants to show the
	 * image must take it from this call.
	 */
	@Override
	public void albumPhotoImg(int msg, int resid,Bitmap bmp) {
	}

	@Override
	public void albumGetPhotoList(int msg, PhotoListResp list) {
	}

	@Override
	public void albumPhotoRank(int msg, PhotoRankResp list) {

	}

	@Override
	public void albumSetOtherToHead(int msg, int photid) {

	}

	@Override
	public void giftMasterlist(int msg, GiftListResp gifts) {

	}

	@Override
	public void giftHistorylist(int msg, GiftHistoryListResp gifthistory) {

	}

	@Override
	public void giftSendGift(int msg, int nPoint) {

	}

	@Override
	public void chatGetTemplet(int msg, ChatTempletResp templet) {
	}

	@Override
	public void chatGetLastChatUserList(int msg, LastChatUsersResp userlist) {
	}

	@Override
	public void chatGetHistoryDataHeadIcon(int msg, int userId) {
	}

	@Override
	public void chatSendMessage(int msg, int userId) {
	}


	/**
	 * The first argument carries the message code and the second a user id; both are discarded by
	 * this default.
	 */
	@Override
	public void pushMessage(int mSG_CHATBYUSER_UPDATE, int mLastchatuserId) {
	}

	@Override
	public void getHeadIcon(int msg, int userId,Bitmap icon) {
	}


	/**
	 * The charge callbacks receive the parsed response objects and ignore them, so purchase and
	 * consumption results have no effect unless overridden.
	 */
	@Override
	public void ChargeInfoList(int msg, ChargeInfoListResp resp) {

	}

	@Override
	public void ChargeCost(int msg, ChargeCostResp resp) {
	}

	@Override
	public void ChargeConsume(int msg, ChargeConsumeResp resp) {
	}


	@Override
	public void EventList(int msg, EventListResp resp) {
	}



    /**
     *  推送通知消息回调
     * */
	@Override
	public void PushNoticeMessage(int mSG_CHATBYUSER_UPDATE) {

	}


	/**
	 *  系统通知消息列表回调
	 * */
	@Override
	public void NoticListIcon(int mSG_CHATBYUSER_UPDATE) {

	}


	/**
	 *  获取验证码
	 * */
	@Override
	public void verifyCode(int mSG_CHATBYUSER_UPDATE) {

	}
     /**
      * 绑定手机
      * */
	@Override
	public void bundlemobilePhone(int mSG_CHATBYUSER_UPDATE) {

	}


	@Override
	public void UserManagerentreat(int mSG_CHATBYUSER_UPDATE) {

	}
     /**
      * 重连回调
      * */
	@Override
	public void loginReConnectState(int mSG_CHATBYUSER_UPDATE) {
		
	}


	@Override
	public void UserManagerBindweibo(int mSG_CHATBYUSER_UPDATE){

	}


	/**
	 * Download progress arrives as a resource id, a percent string and the request object; all
	 * three are ignored here.
	 */
	@Override
	public void readPercentCallback(int nResID, String percent, Object request) {
		
	}


	/**
	 * The upload-progress counterpart of readPercentCallback, also empty.
	 */
	@Override
	public void writePercentCallback(int nResID, String percent, Object request) {
		
	}

	/**
	 * 聊天大图下载回调
	 * @param result
	 * @param resourceId
	 */
	@Override
	public void downLoadChatLargeImgeCallback(int result, int resourceId){
		
	}

	/**
	 * Version-update progress is given as a plain int percent, unlike the string percent in the
	 * read and write callbacks.
	 */
	@Override
	public void UpdateVersionPercentCallback(int percent){

	}

	/**
	 * 通过搜索结果操作一个联系人
	 * @param resq
	 */
	@Override
	public void contactManagersearchBuddys(int actionId, SearchResp resq) {
		
	}
	
	/**
	 * 操作一个联系人
	 * @param resp
	 */
	@Override
	public void contactManagerOperator(int actionId, OperatorUserResp resp) {
		
	}
	
	/**
	 * 取得某类联系人列表
	 * @param list
	 */
	@Override
	public void contactManagerFriendList(int nResID, int etype, List<UserInfo> list) {
		
	}
}
