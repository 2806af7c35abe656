/*
 * Serializes a request for recently chatted friends into one self-closing chat-friend element.
 * toBytes writes the header attributes from the inherited request head, then a timestamp from the
 * LastChatUsersReq given to the constructor, and returns the text's bytes. The request object is
 * dereferenced without a check, so it must be non-null when toBytes runs.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.LastChatUsersReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 最近一段时间聊天过的好友请求
 * 
 */
public class SnsMessageLastChatUserRequest extends SnsMessageReq {

	private LastChatUsersReq lastChatUsersReq;

	public SnsMessageLastChatUserRequest(LastChatUsersReq lastChatUsersReq) {
		this.lastChatUsersReq = lastChatUsersReq;
	}

	public LastChatUsersReq getLastChatUsersReq() {
		return lastChatUsersReq;
	}

	public void setLastChatUsersReq(LastChatUsersReq lastChatUsersReq) {
		this.lastChatUsersReq = lastChatUsersReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<chat-friend ");
		// 发送协议的SnsHead包Tag段
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		// Null from or to become '', and a null sid becomes '0', matching the other request
		// classes.
		sb.append(" from=").append(strFrom != null ? ("'" + strFrom + "'") : "''")
				.append(" to=").append(strTo != null ? ("'" + strTo + "'") : "''")
				.append(" sid=").append(strSid != null ? ("'" + strSid + "'") : "'0'")
				.append(" seqid=").append("'").append(strSeqid).append("'");
		String timeStamp = lastChatUsersReq.getTimestamp();
		// A null timestamp is sent as timestamp=''; the value is not escaped.
		sb.append(" timestamp=").append("'").append(timeStamp == null ? "" : timeStamp).append("'");
		// 加包尾
		sb.append(" />");
		ProtocalUtilsBundles.log("XML lastChatUser:" + sb.toString());
		// The bytes are encoded in the platform default charset.
		return sb.toString().getBytes();
	}
}
