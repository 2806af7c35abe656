/*
 * Turns each client operation into a protocol message and queues it on one of two channels: the
 * UXMP runner for login, heartbeat, social, chat and charge requests, and the UFTP runner for file
 * transfers. A tracked request follows these steps. It takes a fresh sequence id from
 * ProtocalUtilsBundles and gives its message a clone of the shared global head carrying that id.
 * It then stores the caller's request object in the shared request map under that id and writes
 * the bytes. If anything throws, the map entry is removed and the matching logic callback gets
 * code 0. Requests sent after login first need globalReqCheck to find a positive numeric user id;
 * otherwise disConnectCallback(-1) fires and nothing is sent. startLogin and reConnect first stop
 * the heartbeat, the UXMP runner and the timeout thread, and empty the request map, before sending
 * a connection request.
 */
package cn.lorlalin.moplusand.protocal;

import android.text.TextUtils;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.BindWeiboReq;
import cn.lorlalin.moplusand.common.message.CalDistanceReq;
import cn.lorlalin.moplusand.common.message.ChargeConsumeReq;
import cn.lorlalin.moplusand.common.message.ChargeCostReq;
import cn.lorlalin.moplusand.common.message.ChargeInfoListReq;
import cn.lorlalin.moplusand.common.message.ChatHistoryReq;
import cn.lorlalin.moplusand.common.message.ChatTempletReq;
import cn.lorlalin.moplusand.common.message.ConnectionReq;
import cn.lorlalin.moplusand.common.message.EntreatReq;
import cn.lorlalin.moplusand.common.message.EventListReq;
import cn.lorlalin.moplusand.common.message.FriendListReq;
import cn.lorlalin.moplusand.common.message.GiftHistoryListReq;
import cn.lorlalin.moplusand.common.message.GiftListReq;
import cn.lorlalin.moplusand.common.message.LastChatUsersReq;
import cn.lorlalin.moplusand.common.message.MobilePhoneReq;
import cn.lorlalin.moplusand.common.message.MultyFileDownloadReq;
import cn.lorlalin.moplusand.common.message.OperatorUserReq;
import cn.lorlalin.moplusand.common.message.PhotoAddReq;
import cn.lorlalin.moplusand.common.message.PhotoDeleteReq;
import cn.lorlalin.moplusand.common.message.PhotoListReq;
import cn.lorlalin.moplusand.common.message.PhotoRankReq;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageReq;
import cn.lorlalin.moplusand.common.message.PushSendMessageReq;
import cn.lorlalin.moplusand.common.message.ResumeFromBPDownloadReq;
import cn.lorlalin.moplusand.common.message.SearchReq;
import cn.lorlalin.moplusand.common.message.SendGiftReq;
import cn.lorlalin.moplusand.common.message.SendMessageReq;
import cn.lorlalin.moplusand.common.message.SingleFileDownloadReq;
import cn.lorlalin.moplusand.common.message.UploadFileReq;
import cn.lorlalin.moplusand.common.message.UserProfileReq;
import cn.lorlalin.moplusand.common.message.UserUpdateReq;
import cn.lorlalin.moplusand.common.message.VBlogOperatorReq;
import cn.lorlalin.moplusand.common.message.VerifyCodeReq;
import cn.lorlalin.moplusand.net.message.SnsHead;
import cn.lorlalin.moplusand.net.message.SnsMessageBindWeiboRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageChargeConsumeRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageChargeCostRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageChargeInfoListRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageChatHistoryRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageChatTempletRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageConnectionRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageDisconnectionRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageEntreatRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageEventListRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageFriendsListRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageGiftHistoryListRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageGiftListRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageHeartbeatRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageLastChatUserRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageMobilePhoneRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageMultyDownloadRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageOperatorUserRequest;
import cn.lorlalin.moplusand.net.message.SnsMessagePhotoAddRequest;
import cn.lorlalin.moplusand.net.message.SnsMessagePhotoDeleteRequest;
import cn.lorlalin.moplusand.net.message.SnsMessagePhotoListRequest;
import cn.lorlalin.moplusand.net.message.SnsMessagePhotoRankRequest;
import cn.lorlalin.moplusand.net.message.SnsMessagePushNoticeMessageRequest;
import cn.lorlalin.moplusand.net.message.SnsMessagePushSendMessageRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageSearchRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageSendGiftRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageSendMessageRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageSingleDownloadRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageUpdateUserProfileRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageUploadFileRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageUserProfileRequest;
import cn.lorlalin.moplusand.net.message.SnsMessageVerifyCodeRequest;
import cn.lorlalin.moplusand.net.service.MoplusService;

import java.io.File;

/**
 * The class holds no fields of its own. Everything it reads and writes lives in static state
 * reached through ProtocalUtilsBundles: the global head, the held connection request, the sequence
 * counter, the request map and the reconnect counter. Calls through any instance therefore share
 * that state.
 */
public class ProtocalDemandInterfaceImpl implements ProtocalDemandInterface {

	/**
	 * Checks that the global request head carries a valid user id,
	 * restoring it from the saved head file if needed.
	 */
	boolean globalReqCheck() {
		boolean ret = false;
		String from = ProtocalUtilsBundles.getGlobalReqSnsHead().getFrom();
		// A from value that is not all digits, or that is all digits but parses to 0, counts as no
		// user. In that case from, to and sid are all restored from the saved head, not just from.
		if (!ProtocalUtilsBundles.isDigitsOnly(from)
				|| (ProtocalUtilsBundles.isDigitsOnly(from) && Integer
						.parseInt(from) == 0)) {
			// If readObject returns null, the global head and from stay as they were, and the test
			// below decides on the old value.
			Object head = ProtocalUtilsBundles.readObject(Constants.SAVEGLOBLEREG_PATH
					+ File.separator + Constants.SAVEGLOBLEREG_FILENAME);
			if (head != null) {
				ProtocalUtilsBundles.getGlobalReqSnsHead().setFrom(((SnsHead) head).getFrom());
				ProtocalUtilsBundles.getGlobalReqSnsHead().setTo(((SnsHead) head).getTo());
				ProtocalUtilsBundles.getGlobalReqSnsHead().setSid(((SnsHead) head).getSid());
				// from is re-read here so the final test sees the restored value rather than the
				// one that failed above.
				from = ProtocalUtilsBundles.getGlobalReqSnsHead().getFrom();
			}
		}
		// Example: from "0" with a saved head whose from is "42" is restored, parses to 42, which
		// is above 0, so the result is true. With nothing read back, from stays "0" and the result
		// is false.
		if (TextUtils.isDigitsOnly(from)
				&& Integer.parseInt(from) > 0) {

			ret = true;
		}
		return ret;
	}

	@Override
	public void disConnect(int proType) {
		ProtocalUtilsBundles.log("Client close connection , invoke [disconnect]");

		// The disconnection message copies the global head as is; no new sequence id is set on it
		// and nothing goes into the request map.
		SnsMessageDisconnectionRequest req = new SnsMessageDisconnectionRequest(
				proType);
		req.getSnsReqHead().setSnsHead(
				ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
		// The request time is sent as a fixed 0 rather than a clock value.
		req.getDisconnectReq().setReqTime(0L);
		// The message is written under id 0 with the third argument false. Only the UXMP branch
		// also clears the disconnect-check flag. A proType equal to neither constant builds the
		// message but writes nothing.
		if (proType == Constants.PROTOCALTYPE_UXMP) {
			ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), 0, false);
			ProtocalUtilsBundles.setCallDisConnectCheck(false);
		} else if (proType == Constants.PROTOCALTYPE_UFTP) {
			ProtocalUtilsBundles.uftpRunnerWrite(req.toBytes(), 0, false);
		}

	}

	@Override
	public boolean heartBeat(boolean longHeat) {
		boolean ret = false;
		try {
			SnsMessageHeartbeatRequest req = new SnsMessageHeartbeatRequest();
			req.getSnsReqHead().setSnsHead(
					ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
			// The long or short heartbeat choice is passed through unchanged from the caller.
			req.getHeartbeatReq().setLongHeartBeat(longHeat);
			// Unlike the other tracked requests, the id is taken inside the try. Any failure is
			// reported as heatbeatCallback(0, null, null) followed by a false return.
			int seqId = ProtocalUtilsBundles.getGlobalSepId();
			req.getSnsReqHead().getSnsHead().setSeqid(seqId);
			// Net type defaults to the GPRS constant. It is replaced by the held connection
			// request's net type only when a connection request is held.
			String netType = Constants.NETTYPE_GPRS;
			if (ProtocalUtilsBundles.getGlobalConnectionReq() != null) {
				netType = ProtocalUtilsBundles.getGlobalConnectionReq().getNetType();
			} 
			req.getHeartbeatReq().setNetType(netType);
				
			// Latitude, longitude, location text and cell list are read from static fields on
			// MoplusService at send time, so the heartbeat carries whatever was last stored there.
			req.getHeartbeatReq().setLatitude(MoplusService.latitude);
			req.getHeartbeatReq().setLongitude(MoplusService.longitude);
			req.getHeartbeatReq().setLocationInfo(MoplusService.locationInfo);
			req.getHeartbeatReq().setLocationList(MoplusService.cellInfoList);
			// The map keeps the inner heartbeat body under the id, not the whole wire message as
			// the other methods' request objects would suggest.
			ProtocalUtilsBundles.getReqMap().put(seqId, req.getHeartbeatReq());
			// Written with the third argument true, whereas login and the ordinary requests use
			// the two-argument form of uxmpRunnerWrite.
			ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId, true);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			ProtocalUtilsBundles.log("[EEROR] heartBeat...",e);
			ProtocalFactory.getLogicCallback().heatbeatCallback(
					0, null, null);
			ret = false;
		}
		return ret;
	}

	/**
	 * 重连处理
	 */
	@Override
			public void dispatchReconnect(ConnectionReq conn) {
				// A reconnect dispatched here is a full fresh login with the given request.
				// startLogin's boolean result is dropped, so a failure shows up only through
				// loginCallback.
				startLogin(conn);
			}

	@Override
	public boolean startLogin(ConnectionReq connreq) {
		// The id is taken before the try so the catch can remove the entry stored under the same
		// id.
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		boolean ret;
		try {
			ProtocalUtilsBundles.log("start Login [INIT begin]");
			// Teardown runs in this order: heartbeat, UXMP runner, request map, timeout thread.
			// Clearing the map drops the entries of every request still pending, so their replies
			// find nothing stored.
			ProtocalUtilsBundles.stopHeartBeat();
			ProtocalUtilsBundles.stopUxmp();
			ProtocalUtilsBundles.getReqMap().clear();
			ProtocalUtilsBundles.stopTimeOutThread();
			ProtocalUtilsBundles.log("start Login [INIT end]");

			SnsMessageConnectionRequest req = new SnsMessageConnectionRequest(
					connreq);
			// This head is not a clone of the global head. Its from is the decimal form of the
			// caller's user id (user id 42 gives "42"), and its sid is the caller's session id.
			req.getSnsReqHead()
					.getSnsHead()
					.setFrom(String.valueOf(connreq.getUserId()));
			req.getSnsReqHead().getSnsHead().setSid(connreq.getSessionId());
			String netType = req.getNetType();
			// A net type of "MOBILE" in any letter case, such as "mobile", is sent as the GPRS
			// constant. Null or any other value is sent unchanged.
			if (netType != null && netType.equalsIgnoreCase("MOBILE"))
				{
					netType = Constants.NETTYPE_GPRS;
					req.setNetType(netType);
				}
			req.getSnsReqHead().getSnsHead().setSeqid(seqId);
			// The version always comes from the constant, whatever the caller's request held.
			req.setVersion(Constants.UXMP_VERSION);
			// The caller's ConnectionReq, not the wire message, is what the map holds under seqId.
			ProtocalUtilsBundles.getReqMap().put(seqId, connreq);
			ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			ProtocalUtilsBundles.log("[EEROR] startLogin...",e);
			// On failure the entry is removed, and loginCallback gets code 0, a null body and the
			// caller's original request.
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().loginCallback(
					0, null,
					connreq);
			ret = false;
		}
		return ret;
	}
	
	@Override
	public boolean reConnect() {
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		boolean ret = false;
		ProtocalUtilsBundles.log("reConnect,reConnect,reConnect,reConnect...ProtocalUtilsBundles.reConnectTime ="+ProtocalUtilsBundles.reConnectTime);
		try {			
			// The counter lets every other consecutive call through. At 0 the call attempts a
			// reconnect and sets the counter to 1. A call that finds it still 1 resets it to 0 and
			// jumps to the catch, reporting disConnectCallback(0) without tearing anything down.
			if (ProtocalUtilsBundles.reConnectTime == 1) {
				ProtocalUtilsBundles.reConnectTime = 0;
				throw new Exception();
			}
			ProtocalUtilsBundles.reConnectTime++;
			
			ProtocalUtilsBundles.log("reConnect  [INIT begin]");
			// Same teardown order as startLogin, and run only on the attempting path.
			ProtocalUtilsBundles.stopHeartBeat();
			ProtocalUtilsBundles.stopUxmp();
			ProtocalUtilsBundles.getReqMap().clear();
			ProtocalUtilsBundles.stopTimeOutThread();
			ProtocalUtilsBundles.log("reConnect  [INIT end]");
			ConnectionReq globalConn = ProtocalUtilsBundles.getGlobalConnectionReq();
			// A held request with a session id is used as is; one without a session id, or none at
			// all, is replaced by the copy saved in moConnect.dat when that file reads back
			// non-null.
			if (globalConn == null || (globalConn != null && TextUtils.isEmpty(globalConn.getSessionId()))) {
				Object head = ProtocalUtilsBundles.readObject(Constants.SAVEGLOBLEREG_PATH
						+ File.separator + Constants.SAVEGLOBLECONNECTREG_FILENAME);
				if (head != null) {
					ProtocalUtilsBundles.setGlobalConnectionReq((ConnectionReq)head);
					globalConn = ProtocalUtilsBundles.getGlobalConnectionReq();
				}
			}
			if (globalConn != null) {
				// The command id is set to -1 on the held request object itself before it is
				// wrapped. Unlike startLogin, the net type is not remapped here.
				globalConn.setCommandId(-1);
				SnsMessageConnectionRequest req = new SnsMessageConnectionRequest(
						globalConn);
				req.getSnsReqHead()
						.getSnsHead()
						.setFrom(String.valueOf(globalConn.getUserId()));
				// from, sid and seq id are filled from the held request just as startLogin does
				// from its argument.
				req.getSnsReqHead().getSnsHead().setSid(globalConn.getSessionId());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				req.setVersion(Constants.UXMP_VERSION);
				// The map stores a reference to the held global request, the same object returned
				// by getGlobalConnectionReq.
				ProtocalUtilsBundles.getReqMap().put(seqId, globalConn);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			} else {
				// With nothing held and nothing read back, this throw routes to the catch, which
				// removes the entry and fires disConnectCallback(0).
				throw new Exception("[EEROR] reConnect...globalConn is null,");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ProtocalUtilsBundles.log("[EEROR] reConnect...ProtocalUtilsBundles.reConnectTime ="+ProtocalUtilsBundles.reConnectTime,e);
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			// Every reconnect failure is reported as disConnectCallback(0). A failed user-id check
			// in the request methods reports -1, so callers can tell the two apart.
			ProtocalFactory.getLogicCallback().disConnectCallback(0);
			ret = false;
		}
		return ret;
	}


	@Override
	public boolean searchBuddys(SearchReq searchReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			// When no valid user id can be found, disConnectCallback(-1) fires and nothing is
			// stored or written. false is returned and the search callback is not called.
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("searchBuddys[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageSearchRequest req = new SnsMessageSearchRequest(
						searchReq);
				// setSeqid below is applied to the head returned by clone(), not to the global
				// head object itself.
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The entry is registered before the write, so if the write throws, the catch can
				// remove it under the same id.
				ProtocalUtilsBundles.getReqMap().put(seqId, searchReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] searchBuddys...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			// On failure the search callback gets code 0, null data and the caller's original
			// request.
			ProtocalFactory.getLogicCallback().searchBuddyCallback(
					0, null,
					searchReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean getFriendsList(FriendListReq friendListReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			// Same flow as searchBuddys. A failed user-id check returns false with
			// disConnectCallback(-1) and no friend-list callback.
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("getFriendsList[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageFriendsListRequest req = new SnsMessageFriendsListRequest(
						friendListReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The caller's FriendListReq is what the map keeps, and it is the same object
				// handed to getFriendsListCallback if sending throws.
				ProtocalUtilsBundles.getReqMap().put(seqId, friendListReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] getFriendsList...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().getFriendsListCallback(
					0, null,
					friendListReq);
			ret = false;
		}
		return ret;
	}

	/**
	 * 获取会员详细资料
	 */
	@Override
	public boolean getUserProfile(UserProfileReq userProfileReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			// false comes back in two cases. The first is no valid user id, reported by the
			// disconnect callback with -1. The second is an exception while building or writing,
			// reported by getUserProfileCallback with 0.
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("getUserProfile[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageUserProfileRequest req = new SnsMessageUserProfileRequest(
						userProfileReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				ProtocalUtilsBundles.getReqMap().put(seqId, userProfileReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] getUserProfile...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().getUserProfileCallback(
					0, null,
					userProfileReq);
			ret = false;
		}
		return ret;
	}

	/**
	 * 修改会员资料
	 */
	@Override
	public boolean updateUserProfile(UserUpdateReq userUpdateReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("updateUserProfile[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageUpdateUserProfileRequest req = new SnsMessageUpdateUserProfileRequest(
						userUpdateReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The caller's UserUpdateReq is stored as given. Any later change to that object
				// is visible through the map entry.
				ProtocalUtilsBundles.getReqMap().put(seqId, userUpdateReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] updateUserProfile...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().updateUserProfileCallback(
					0, null,
					userUpdateReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean mobilePhone(MobilePhoneReq mobilePhoneReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			// globalReqCheck may restore from, to and sid into the global head from disk before
			// the clone below is taken.
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("mobilePhone[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageMobilePhoneRequest req = new SnsMessageMobilePhoneRequest(
						mobilePhoneReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				ProtocalUtilsBundles.getReqMap().put(seqId, mobilePhoneReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] mobilePhone...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().mobilePhoneCallback(
					0, null,
					mobilePhoneReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean entreat(EntreatReq entreatReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("entreat[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageEntreatRequest req = new SnsMessageEntreatRequest(
						entreatReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// true means only that the bytes reached uxmpRunnerWrite without an exception.
				ProtocalUtilsBundles.getReqMap().put(seqId, entreatReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] entreat...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().entreatCallback(
					0, null,
					entreatReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean verifyCode(VerifyCodeReq verifyCodeReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("mobilePhone[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageVerifyCodeRequest req = new SnsMessageVerifyCodeRequest(
						verifyCodeReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// On failure verifyCodeCallback gets code 0 with the original request.
				ProtocalUtilsBundles.getReqMap().put(seqId, verifyCodeReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] verifyCode...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().verifyCodeCallback(
					0, null,
					verifyCodeReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean vBlogOperator(VBlogOperatorReq vBlogOperatorReq) {
		boolean ret = false;
		return ret;
	}

	@Override
	public boolean operatorUser(OperatorUserReq operatorUserReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("operatorUser[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageOperatorUserRequest req = new SnsMessageOperatorUserRequest(
						operatorUserReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// Same tracked UXMP flow. Failure goes to operatorUserCallback with code 0.
				ProtocalUtilsBundles.getReqMap().put(seqId, operatorUserReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] operatorUser...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().operatorUserCallback(
					0, null,
					operatorUserReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean getPhotoList(PhotoListReq photoListReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("getPhotoList[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessagePhotoListRequest req = new SnsMessagePhotoListRequest(
						photoListReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The photo list, add, delete and rank requests all share this flow, and each
				// reports a failure only through its own callback.
				ProtocalUtilsBundles.getReqMap().put(seqId, photoListReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] getPhotoList...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().getPhotoListCallback(
					0, null,
					photoListReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean addPhoto(PhotoAddReq photoAddReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("addPhoto[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessagePhotoAddRequest req = new SnsMessagePhotoAddRequest(
						photoAddReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The caller's PhotoAddReq is the map entry under seqId.
				ProtocalUtilsBundles.getReqMap().put(seqId, photoAddReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] addPhoto...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().addPhotoCallback(
					0, null,
					photoAddReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean deletePhoto(PhotoDeleteReq photoDeleteReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("deletePhoto[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessagePhotoDeleteRequest req = new SnsMessagePhotoDeleteRequest(
						photoDeleteReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// If toBytes or the write throws, the entry just stored is removed before
				// deletePhotoCallback runs.
				ProtocalUtilsBundles.getReqMap().put(seqId, photoDeleteReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] deletePhoto...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().deletePhotoCallback(
					0, null,
					photoDeleteReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean rankPhoto(PhotoRankReq photoRankReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("rankPhoto[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessagePhotoRankRequest req = new SnsMessagePhotoRankRequest(
						photoRankReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The rank request is stored and written under the same seqId that its header
				// carries.
				ProtocalUtilsBundles.getReqMap().put(seqId, photoRankReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] rankPhoto...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().rankPhotoCallback(
					0, null,
					photoRankReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean getLastChatUser(LastChatUsersReq lastChatUsersReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("getLastChatUser[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageLastChatUserRequest req = new SnsMessageLastChatUserRequest(
						lastChatUsersReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// Recent chat users are requested through the same tracked UXMP path.
				ProtocalUtilsBundles.getReqMap().put(seqId, lastChatUsersReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] getLastChatUser...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().getLastChatUserCallback(
					0, null,
					lastChatUsersReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean getChatTemplet(ChatTempletReq chatTempletReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("getChatTemplet[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageChatTempletRequest req = new SnsMessageChatTempletRequest(
						chatTempletReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// On failure getChatTempletCallback gets code 0, null data and the caller's
				// request.
				ProtocalUtilsBundles.getReqMap().put(seqId, chatTempletReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] getChatTemplet...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().getChatTempletCallback(
					0, null,
					chatTempletReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean sendMessage(SendMessageReq sendMessageReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("sendMessage[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageSendMessageRequest req = new SnsMessageSendMessageRequest(
						sendMessageReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The outgoing chat message is tracked like any other request. The caller learns
				// of a send failure from sendMessageCallback with code 0 as well as from the false
				// return.
				ProtocalUtilsBundles.getReqMap().put(seqId, sendMessageReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] sendMessage...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().sendMessageCallback(
					0, null,
					sendMessageReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean getChatHistory(ChatHistoryReq chatHistoryReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("getChatHistory[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageChatHistoryRequest req = new SnsMessageChatHistoryRequest(
						chatHistoryReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The history request object is kept under seqId until the entry is removed.
				ProtocalUtilsBundles.getReqMap().put(seqId, chatHistoryReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] getChatHistory...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().getChatHistoryCallback(
					0, null,
					chatHistoryReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean getGiftList(GiftListReq giftListReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("getGiftList[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageGiftListRequest req = new SnsMessageGiftListRequest(
						giftListReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// Same tracked flow as the other requests.
				ProtocalUtilsBundles.getReqMap().put(seqId, giftListReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] getGiftList...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().getGiftListCallback(
					0, null,
					giftListReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean sendGift(SendGiftReq sendGiftReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("sendGift[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageSendGiftRequest req = new SnsMessageSendGiftRequest(
						sendGiftReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// A gift send that throws removes its entry and reports sendGiftCallback with code
				// 0.
				ProtocalUtilsBundles.getReqMap().put(seqId, sendGiftReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] sendGift...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().sendGiftCallback(
					0, null,
					sendGiftReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean getGiftHistoryList(GiftHistoryListReq giftHistoryListReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("getGiftHistoryList[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageGiftHistoryListRequest req = new SnsMessageGiftHistoryListRequest(
						giftHistoryListReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The gift-history request is tracked under its own new seqId.
				ProtocalUtilsBundles.getReqMap().put(seqId, giftHistoryListReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] sendGift...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().getGiftHistoryListCallback(
					0, null,
					giftHistoryListReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean calDistance(CalDistanceReq calDistanceReq) {
		boolean ret = false;
		return ret;
	}

	@Override
	public boolean getChargeInfoList() {
		// Sends a ChargeInfoListReq made with its no-argument constructor, so every field goes out
		// at its default value.
		return getChargeInfoList(new ChargeInfoListReq());
	}

	@Override
	public boolean getChargeInfoList(ChargeInfoListReq chargeInfoListReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("getChargeInfoList[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageChargeInfoListRequest req = new SnsMessageChargeInfoListRequest(
						chargeInfoListReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				ProtocalUtilsBundles.getReqMap().put(seqId, chargeInfoListReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] getChargeInfoList...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			// The failure callback for this request is getChargeListCallback.
			ProtocalFactory.getLogicCallback().getChargeListCallback(
					0, null,
					chargeInfoListReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean getEventList(EventListReq eventListReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("getEventList[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageEventListRequest req = new SnsMessageEventListRequest(
						eventListReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The event-list request is stored and sent on the UXMP channel.
				ProtocalUtilsBundles.getReqMap().put(seqId, eventListReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] getChargeInfoList...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().getEventListCallback(
					0, null,
					eventListReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean chargeConsume(ChargeConsumeReq chargeConsumeReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("chargeConsume[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageChargeConsumeRequest req = new SnsMessageChargeConsumeRequest(
						chargeConsumeReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// Charge consume requests are tracked so that a failure reaches
				// chargeConsumeCallback with code 0.
				ProtocalUtilsBundles.getReqMap().put(seqId, chargeConsumeReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] chargeConsume...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().chargeConsumeCallback(
					0, null,
					chargeConsumeReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean chargeCost(ChargeCostReq chargeCostReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("chargeCost[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageChargeCostRequest req = new SnsMessageChargeCostRequest(
						chargeCostReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// Charge cost requests follow the same tracked UXMP flow.
				ProtocalUtilsBundles.getReqMap().put(seqId, chargeCostReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] chargeCost...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().chargeCostCallback(
					0, null,
					chargeCostReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean bindWeibo(BindWeiboReq bindWeiboReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles
				.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("chargeCost[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageBindWeiboRequest req = new SnsMessageBindWeiboRequest(
						bindWeiboReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The bind request is tracked under seqId, and a failure reaches bindWeiboCallback
				// with code 0.
				ProtocalUtilsBundles.getReqMap().put(seqId, bindWeiboReq);
				ProtocalUtilsBundles.uxmpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] bindWeibo...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().bindWeiboCallback(
					0, null,
					bindWeiboReq);
			ret = false;
		}
		return ret;
	}

	/**
	 * Answers a pushed message under the seq id it came with; the reply is queued under a new id
	 * and nothing goes into the request map.
	 */
	@Override
	public boolean respPushSendMessage(int respCode, PushSendMessageReq req,
			int respSeqId) {
		boolean ret = false;
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("respPushSendMessage[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				// The reply message is built from the pushed request together with the caller's
				// response code.
				SnsMessagePushSendMessageRequest respReq = new SnsMessagePushSendMessageRequest(
						req, respCode);
				respReq.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				respReq.getSnsReqHead().getSnsHead().setSeqid(respSeqId);
				// Queued under a new id, as the notice reply is, so replies to pushes that came in
				// together do not replace each other. Never tracked, so a failure only logs and
				// returns false, with no callback.
				ProtocalUtilsBundles.uxmpRunnerWrite(respReq.toBytes(), ProtocalUtilsBundles.getGlobalSepId(), false);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] respPushSendMessage...",e);
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean respPushNoticesMessage(int respCode,
			PushNoticesMessageReq req, int respSeqId) {
		boolean ret = false;
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("respPushNoticesMessage[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessagePushNoticeMessageRequest respReq = new SnsMessagePushNoticeMessageRequest(
						req, respCode);
				respReq.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				// The header carries respSeqId from the push being answered, not a new id.
				respReq.getSnsReqHead().getSnsHead().setSeqid(respSeqId);
				// This fresh id serves only as the write key. No map entry is made, so a failure
				// only logs and returns false.
				int seqId = ProtocalUtilsBundles
						.getGlobalSepId();
				ProtocalUtilsBundles.uxmpRunnerWrite(respReq.toBytes(), seqId,
						false);	
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] respPushNoticesMessage...",e);
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean singleFileDownload(
			SingleFileDownloadReq singleFileDownloadReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles
				.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("singleFileDownload[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageSingleDownloadRequest req = new SnsMessageSingleDownloadRequest(
						singleFileDownloadReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				ProtocalUtilsBundles.getReqMap().put(seqId,
						singleFileDownloadReq);
				// File transfers use the UFTP runner instead of UXMP, but share the same sequence
				// counter and request map.
				ProtocalUtilsBundles.uftpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] singleFileDownload...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().singleDownloadCallback(
					0, null,
					singleFileDownloadReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean resumeFromBPDownload(
			ResumeFromBPDownloadReq resumeFromBPDownloadReq) {
		boolean ret = false;
		return ret;
	}

	@Override
	public boolean multyFilesDownload(MultyFileDownloadReq multyFileDownloadReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles
				.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("multyFilesDownload[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageMultyDownloadRequest req = new SnsMessageMultyDownloadRequest(
						multyFileDownloadReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				ProtocalUtilsBundles.getReqMap().put(seqId,
						multyFileDownloadReq);
				// Multi-file downloads are tracked on the UFTP channel exactly as single downloads
				// are.
				ProtocalUtilsBundles.uftpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] multyFilesDownload...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().multyFilesDownloadCallback(
					0, null,
					multyFileDownloadReq);
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean uploadFile(UploadFileReq uploadFileReq) {
		boolean ret = false;
		int seqId = ProtocalUtilsBundles.getGlobalSepId();
		try {
			if (!globalReqCheck()) {
				ProtocalUtilsBundles.log("uploadFile[ERROR,ERROR,ERROR]globalReqCheck is False");
				ProtocalFactory.getLogicCallback().disConnectCallback(
						-1);
			} else {
				SnsMessageUploadFileRequest req = new SnsMessageUploadFileRequest(
						uploadFileReq);
				req.getSnsReqHead().setSnsHead(
						ProtocalUtilsBundles.getGlobalReqSnsHead().clone());
				// The declared size is replaced by the actual byte count whenever they differ; for
				// example, fileSize 0 with 2048 data bytes becomes 2048. Null data bytes throw
				// here and end in uploadFileCallback with code 0.
				if (uploadFileReq.getFileSize() != uploadFileReq.getDataBytes().length){
					uploadFileReq.setFileSize( uploadFileReq.getDataBytes().length);
				}
				// The file name is set by format alone, overwriting any name the caller supplied.
				// Format 1 gives "xx.gif" and 3 gives "xx.png"; any other value, including 0 or 2,
				// gives "xx.jpg".
				switch(uploadFileReq.getFormat()) {
				case 1:
					uploadFileReq.setFileName("xx.gif");
					break;
				case 3:
					uploadFileReq.setFileName("xx.png");
					break;
				default:
					uploadFileReq.setFileName("xx.jpg");
					break;
				}
				req.getSnsReqHead().getSnsHead().setSeqid(seqId);
				// The map holds the caller's uploadFileReq, including the size and name changes
				// just made to it.
				ProtocalUtilsBundles.getReqMap().put(seqId, uploadFileReq);
				ProtocalUtilsBundles.uftpRunnerWrite(req.toBytes(), seqId);
				ret = true;
			}
		} catch (Exception e) {
			ProtocalUtilsBundles.log("[EEROR] uploadFile...",e);
			e.printStackTrace();
			ProtocalUtilsBundles.getReqMap().remove(seqId);
			ProtocalFactory.getLogicCallback().uploadFileCallback(
					0, null,
					uploadFileReq);
			ret = false;
		}
		return ret;
	}

}
