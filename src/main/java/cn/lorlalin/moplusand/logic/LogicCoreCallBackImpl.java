/*
 * Receives protocol results on the network thread and forwards each one to CoreHandler on the main
 * thread without touching any state. Every override calls post with a message code, the state, the
 * response and the request. Most callbacks use a fixed Constants.MSG_* code, while multi-file
 * downloads, uploads and photo adds use the request's own target, so the caller's purpose decides
 * which CoreHandler case runs. Push callbacks carry no request and pass null in its place.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.*;
import cn.lorlalin.moplusand.protocal.ProtocalDefaultImpCallback;

/**
 * 协议回调的实现：在网络线程收到结果，交给CoreHandler在主线程处理。
 * 多文件下载、上传、添加照片按请求的target分发。
 */
public class LogicCoreCallBackImpl extends ProtocalDefaultImpCallback {

	private void post(int what, int state, Object resp, Object req) {
		// Packs the message as what, arg1 equal to state, arg2 equal to 0 and obj equal to
		// Object[] {resp, req}, which is the shape handleMessage casts. obtainMessage takes a
		// pooled Message, and sendToTarget queues it on the main looper and returns at once.
		CoreHandler.getSingleton().obtainMessage(what, state, 0, new Object[] { resp, req }).sendToTarget();
	}

	@Override
	public void loginCallback(int state, ConnectionResp resp, ConnectionReq req) {
		post(Constants.MSG_CONNECTION, state, resp, req);
	}

	@Override
	public void reconnectCallback(int state) {
		post(Constants.MSG_RECONNECTION, state, null, null);
	}

	@Override
	public void disConnectCallback(int state) {
		post(Constants.MSG_DISCONNECT, state, null, null);
	}

	@Override
	public void chargeConsumeCallback(int state, ChargeConsumeResp resp, ChargeConsumeReq req) {
		post(Constants.MSG_CHARGECONSUME, state, resp, req);
	}

	@Override
	public void chargeCostCallback(int state, ChargeCostResp resp, ChargeCostReq req) {
		post(Constants.MSG_CHARGECOST, state, resp, req);
	}

	@Override
	public void getChargeListCallback(int state, ChargeInfoListResp resp, ChargeInfoListReq req) {
		post(Constants.MSG_CHARGEINFOLIST, state, resp, req);
	}

	@Override
	public void getChatTempletCallback(int state, ChatTempletResp resp, ChatTempletReq req) {
		post(Constants.MSG_CHATTEMPLET, state, resp, req);
	}

	@Override
	public void getFriendsListCallback(int state, FriendListResp resp, FriendListReq req) {
		post(Constants.MSG_FRIENDLIST, state, resp, req);
	}

	@Override
	public void getGiftHistoryListCallback(int state, GiftHistoryListResp resp, GiftHistoryListReq req) {
		post(Constants.MSG_GIFTHISTORYLIST, state, resp, req);
	}

	@Override
	public void getGiftListCallback(int state, GiftListResp resp, GiftListReq req) {
		post(Constants.MSG_GIFTLIST, state, resp, req);
	}

	@Override
	public void multyFilesDownloadCallback(int state, MultyFileDownloadResp resp, MultyFileDownloadReq req) {
		// Routing by req.getTarget() means, for example, a request targeted at
		// MSG_TARGET_DOWNLOADFILE_EVENT ends in the event-icon case; CoreHandler saves the
		// downloaded files before any case runs.
		post(req.getTarget(), state, resp, req);
	}

	@Override
	public void operatorUserCallback(int state, OperatorUserResp resp, OperatorUserReq req) {
		post(Constants.MSG_OPERATORUSER, state, resp, req);
	}

	@Override
	public void addPhotoCallback(int state, PhotoAddResp resp, PhotoAddReq req) {
		// The target separates head-icon, album and set-as-head additions, each handled by its own
		// case.
		post(req.getTarget(), state, resp, req);
	}

	@Override
	public void deletePhotoCallback(int state, PhotoDeleteResp resp, PhotoDeleteReq req) {
		post(Constants.MSG_PHOTODELETE, state, resp, req);
	}

	@Override
	public void getPhotoListCallback(int state, PhotoListResp resp, PhotoListReq req) {
		post(Constants.MSG_PHOTOLIST, state, resp, req);
	}

	@Override
	public void rankPhotoCallback(int state, PhotoRankResp resp, PhotoRankReq req) {
		post(Constants.MSG_PHOTORANK, state, resp, req);
	}

	@Override
	public void pushFriendsStatusChangedCallback(int state, PushFriendsStatusResp resp) {
		// Push results have no request, so req is null; the push cases in CoreHandler do not read
		// it.
		post(Constants.MSG_PUSHFRIENDSSTATUS, state, resp, null);
	}

	@Override
	public void pushNoticesMessageCallback(int state, PushNoticesMessageResp resp) {
		post(Constants.MSG_PUSHNOTICESMESSAGE, state, resp, null);
	}

	@Override
	public void pushSendMessageCallback(int state, PushSendMessageResp resp) {
		post(Constants.MSG_PUSHSENDMESSAGE, state, resp, null);
	}

	@Override
	public void searchBuddyCallback(int state, SearchResp resp, SearchReq req) {
		post(Constants.MSG_SEARCH, state, resp, req);
	}

	@Override
	public void sendGiftCallback(int state, SendGiftResp resp, SendGiftReq req) {
		post(Constants.MSG_SENDGIFT, state, resp, req);
	}

	@Override
	public void sendMessageCallback(int state, SendMessageResp resp, SendMessageReq req) {
		post(Constants.MSG_SENDMESSAGE, state, resp, req);
	}

	@Override
	public void singleDownloadCallback(int state, SingleFileDownloadResp resp, SingleFileDownloadReq req) {
		post(Constants.MSG_SINGLEFILEDOWNLOAD, state, resp, req);
	}

	@Override
	public void uploadFileCallback(int state, UploadFileResp resp, UploadFileReq req) {
		// The target selects among album image, head icon and chat sound or image uploads; the
		// chat cases read message ids from this request.
		post(req.getTarget(), state, resp, req);
	}

	@Override
	public void getUserProfileCallback(int state, UserProfileResp resp, UserProfileReq req) {
		post(Constants.MSG_USERPROFILE, state, resp, req);
	}

	@Override
	public void updateUserProfileCallback(int state, UserUpdateResp resp, UserUpdateReq req) {
		post(Constants.MSG_USERUPDATEPROFILE, state, resp, req);
	}

	@Override
	public void getEventListCallback(int state, EventListResp resp, EventListReq req) {
		post(Constants.MSG_EVENTLIST, state, resp, req);
	}

	@Override
	public void mobilePhoneCallback(int state, MobilePhoneResp resp, MobilePhoneReq req) {
		post(Constants.MSG_MOBILEPHONE, state, resp, req);
	}

	@Override
	public void verifyCodeCallback(int state, VerifyCodeResp resp, VerifyCodeReq req) {
		post(Constants.MSG_VERIFYCODE, state, resp, req);
	}

	@Override
	public void entreatCallback(int state, EntreatResp resp, EntreatReq req) {
		post(Constants.MSG_ENTREAT, state, resp, req);
	}

	@Override
	public void bindWeiboCallback(int state, BindWeiboResp resp, BindWeiboReq req) {
		post(Constants.MSG_BINDWEIBO, state, resp, req);
	}

	@Override
	public void forceLogoutCallback() {
		// A forced logout reuses the disconnect code with state 0, so the screen receives
		// loginOfflineReconnect(0), just as for a disconnect reporting 0.
		post(Constants.MSG_DISCONNECT, 0, null, null);
	}

	@Override
	public void writePercentCallback(int target, String percent, Object req) {
		// The target goes into the arg1 slot that other messages use for the result, and the
		// percent string takes the response slot.
		post(Constants.MSG_SENDLOADPG_PERCENT, target, percent, req);
	}

	@Override
	public void readPercentCallback(int target, String percent, Object req) {
		// Same packing as the upload progress above, but under the download progress code.
		post(Constants.MSG_DOWNLOADPG_PERCENT, target, percent, req);
	}
}
