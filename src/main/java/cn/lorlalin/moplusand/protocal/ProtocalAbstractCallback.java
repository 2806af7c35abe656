/*
 * Declares the result hooks the protocol layer calls, one per request type. Each takes the state,
 * the parsed response and the request that caused it, so a handler can match answers to what it
 * sent. Server-initiated pushes get no request, the connection events get only a state, forced
 * logout gets nothing, and the two percent hooks report transfer progress for a target. A subclass
 * must implement every hook; ProtocalDefaultImpCallback provides empty bodies to extend from.
 */
package cn.lorlalin.moplusand.protocal;

import cn.lorlalin.moplusand.common.message.*;

/**
 * 协议回调：state 1成功，0失败或超时（resp为null），-2封号
 */
public abstract class ProtocalAbstractCallback {

	/**
	 * The ConnectionReq comes back with the result, so the caller can see which login attempt it
	 * answers.
	 */
	public abstract void loginCallback(int state, ConnectionResp resp, ConnectionReq req);
	public abstract void reconnectCallback(int state);
	public abstract void disConnectCallback(int state);
	public abstract void heatbeatCallback(int state, HeartBeatResp resp, HeartbeatReq req);
	public abstract void calDistanceCallback(int state, CalDistanceResp resp, CalDistanceReq req);
	public abstract void chargeConsumeCallback(int state, ChargeConsumeResp resp, ChargeConsumeReq req);
	public abstract void chargeCostCallback(int state, ChargeCostResp resp, ChargeCostReq req);
	public abstract void getChargeListCallback(int state, ChargeInfoListResp resp, ChargeInfoListReq req);
	public abstract void getChatHistoryCallback(int state, ChatHistoryResp resp, ChatHistoryReq req);
	public abstract void getChatTempletCallback(int state, ChatTempletResp resp, ChatTempletReq req);
	public abstract void getFriendsListCallback(int state, FriendListResp resp, FriendListReq req);
	public abstract void getGiftHistoryListCallback(int state, GiftHistoryListResp resp, GiftHistoryListReq req);
	public abstract void getGiftListCallback(int state, GiftListResp resp, GiftListReq req);
	public abstract void getLastChatUserCallback(int state, LastChatUsersResp resp, LastChatUsersReq req);
	public abstract void multyFilesDownloadCallback(int state, MultyFileDownloadResp resp, MultyFileDownloadReq req);
	public abstract void operatorUserCallback(int state, OperatorUserResp resp, OperatorUserReq req);
	public abstract void addPhotoCallback(int state, PhotoAddResp resp, PhotoAddReq req);
	public abstract void deletePhotoCallback(int state, PhotoDeleteResp resp, PhotoDeleteReq req);
	public abstract void getPhotoListCallback(int state, PhotoListResp resp, PhotoListReq req);
	public abstract void rankPhotoCallback(int state, PhotoRankResp resp, PhotoRankReq req);
	/**
	 * Push hooks have no request parameter because no local request caused them.
	 */
	public abstract void pushFriendsStatusChangedCallback(int state, PushFriendsStatusResp resp);
	public abstract void pushNoticesMessageCallback(int state, PushNoticesMessageResp resp);
	public abstract void pushSendMessageCallback(int state, PushSendMessageResp resp);
	public abstract void resumeFromBPDownloadCallback(int state, ResumeFromBPDownloadResp resp, ResumeFromBPDownloadReq req);
	public abstract void searchBuddyCallback(int state, SearchResp resp, SearchReq req);
	public abstract void sendGiftCallback(int state, SendGiftResp resp, SendGiftReq req);
	public abstract void sendMessageCallback(int state, SendMessageResp resp, SendMessageReq req);
	public abstract void singleDownloadCallback(int state, SingleFileDownloadResp resp, SingleFileDownloadReq req);
	public abstract void uploadFileCallback(int state, UploadFileResp resp, UploadFileReq req);
	public abstract void getUserProfileCallback(int state, UserProfileResp resp, UserProfileReq req);
	public abstract void updateUserProfileCallback(int state, UserUpdateResp resp, UserUpdateReq req);
	public abstract void getEventListCallback(int state, EventListResp resp, EventListReq req);
	public abstract void mobilePhoneCallback(int state, MobilePhoneResp resp, MobilePhoneReq req);
	public abstract void verifyCodeCallback(int state, VerifyCodeResp resp, VerifyCodeReq req);
	public abstract void entreatCallback(int state, EntreatResp resp, EntreatReq req);
	public abstract void bindWeiboCallback(int state, BindWeiboResp resp, BindWeiboReq req);
	/**
	 * Takes no arguments; the call itself is the whole message.
	 */
	public abstract void forceLogoutCallback();
	/**
	 * percent arrives as a String and req as a plain Object, so a handler casts req to the request
	 * type of the transfer it tracks.
	 */
	public abstract void writePercentCallback(int target, String percent, Object req);
	public abstract void readPercentCallback(int target, String percent, Object req);
}
