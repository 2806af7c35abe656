/*
 * Gives every hook of ProtocalAbstractCallback an empty body. A subclass then overrides only the
 * results it cares about, and every other result is dropped silently. Because the class is
 * concrete, an instance can also serve as a callback that ignores all results.
 */
package cn.lorlalin.moplusand.protocal;

import cn.lorlalin.moplusand.common.message.*;

/**
 * 默认的协议回调实现：空函数实现
 */
public class ProtocalDefaultImpCallback extends ProtocalAbstractCallback {

	@Override
	public void loginCallback(int state, ConnectionResp resp, ConnectionReq req) {
	}

	@Override
	public void reconnectCallback(int state) {
	}

	@Override
	public void disConnectCallback(int state) {
	}

	@Override
	public void heatbeatCallback(int state, HeartBeatResp resp, HeartbeatReq req) {
	}

	@Override
	public void calDistanceCallback(int state, CalDistanceResp resp, CalDistanceReq req) {
	}

	@Override
	public void chargeConsumeCallback(int state, ChargeConsumeResp resp, ChargeConsumeReq req) {
	}

	@Override
	public void chargeCostCallback(int state, ChargeCostResp resp, ChargeCostReq req) {
	}

	@Override
	public void getChargeListCallback(int state, ChargeInfoListResp resp, ChargeInfoListReq req) {
	}

	@Override
	public void getChatHistoryCallback(int state, ChatHistoryResp resp, ChatHistoryReq req) {
	}

	@Override
	public void getChatTempletCallback(int state, ChatTempletResp resp, ChatTempletReq req) {
	}

	@Override
	public void getFriendsListCallback(int state, FriendListResp resp, FriendListReq req) {
	}

	@Override
	public void getGiftHistoryListCallback(int state, GiftHistoryListResp resp, GiftHistoryListReq req) {
	}

	@Override
	public void getGiftListCallback(int state, GiftListResp resp, GiftListReq req) {
	}

	@Override
	public void getLastChatUserCallback(int state, LastChatUsersResp resp, LastChatUsersReq req) {
	}

	@Override
	public void multyFilesDownloadCallback(int state, MultyFileDownloadResp resp, MultyFileDownloadReq req) {
	}

	@Override
	public void operatorUserCallback(int state, OperatorUserResp resp, OperatorUserReq req) {
	}

	@Override
	public void addPhotoCallback(int state, PhotoAddResp resp, PhotoAddReq req) {
	}

	@Override
	public void deletePhotoCallback(int state, PhotoDeleteResp resp, PhotoDeleteReq req) {
	}

	@Override
	public void getPhotoListCallback(int state, PhotoListResp resp, PhotoListReq req) {
	}

	@Override
	public void rankPhotoCallback(int state, PhotoRankResp resp, PhotoRankReq req) {
	}

	@Override
	public void pushFriendsStatusChangedCallback(int state, PushFriendsStatusResp resp) {
	}

	@Override
	public void pushNoticesMessageCallback(int state, PushNoticesMessageResp resp) {
	}

	@Override
	public void pushSendMessageCallback(int state, PushSendMessageResp resp) {
	}

	@Override
	public void resumeFromBPDownloadCallback(int state, ResumeFromBPDownloadResp resp, ResumeFromBPDownloadReq req) {
	}

	@Override
	public void searchBuddyCallback(int state, SearchResp resp, SearchReq req) {
	}

	@Override
	public void sendGiftCallback(int state, SendGiftResp resp, SendGiftReq req) {
	}

	@Override
	public void sendMessageCallback(int state, SendMessageResp resp, SendMessageReq req) {
	}

	@Override
	public void singleDownloadCallback(int state, SingleFileDownloadResp resp, SingleFileDownloadReq req) {
	}

	@Override
	public void uploadFileCallback(int state, UploadFileResp resp, UploadFileReq req) {
	}

	@Override
	public void getUserProfileCallback(int state, UserProfileResp resp, UserProfileReq req) {
	}

	@Override
	public void updateUserProfileCallback(int state, UserUpdateResp resp, UserUpdateReq req) {
	}

	@Override
	public void getEventListCallback(int state, EventListResp resp, EventListReq req) {
	}

	@Override
	public void mobilePhoneCallback(int state, MobilePhoneResp resp, MobilePhoneReq req) {
	}

	@Override
	public void verifyCodeCallback(int state, VerifyCodeResp resp, VerifyCodeReq req) {
	}

	@Override
	public void entreatCallback(int state, EntreatResp resp, EntreatReq req) {
	}

	@Override
	public void bindWeiboCallback(int state, BindWeiboResp resp, BindWeiboReq req) {
	}

	@Override
	public void forceLogoutCallback() {
	}

	@Override
	public void writePercentCallback(int target, String percent, Object req) {
	}

	@Override
	public void readPercentCallback(int target, String percent, Object req) {
	}

}
