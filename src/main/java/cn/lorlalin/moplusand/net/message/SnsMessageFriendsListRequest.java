/*
 * Builds the friend-list request as a self-closing XML element from the head's from, to, sid and
 * seqid, plus the type and group id of the wrapped FriendListReq. The constructor replaces the
 * empty FriendListReq from the field initializer with its argument, so that argument must be
 * non-null, and the head must be set before toBytes runs.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.FriendListReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageFriendsListRequest extends SnsMessageReq {
	private FriendListReq friendListReq = new FriendListReq();

	public SnsMessageFriendsListRequest(FriendListReq friendListReq) {
		this.friendListReq = friendListReq;
	}

	public FriendListReq getFriendListReq() {
		return friendListReq;
	}

	public void setFriendListReq(FriendListReq friendListReq) {
		this.friendListReq = friendListReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer();
		sb.append("<friend-list ");
	 
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		sb.append(" from=").append(
				(strFrom != null) ? ("'" + strFrom + "'") : ("''")).append(
				" to=")
				.append(
						(strTo != null) ? ("'" + strTo + "'") : ("''"));
		// A null from or to becomes '' and a null sid becomes '0'. Type and group id are appended
		// as returned, so type 1 in group 3 ends the element with type='1' groupid='3' />.
		sb.append(" sid=")
				.append(
						(strSid != null) ? ("'" + strSid + "'") : ("'0'"))
				.append(" seqid=").append("'").append(strSeqid)
				.append("'")
				.append(" type=").append("'").append((friendListReq.getType())).append("'")
				.append(" groupid=").append("'").append((friendListReq.getGroiupId())).append("'")
				.append(" />");
		ProtocalUtilsBundles.log("Req xml:" + sb.toString());
		return sb.toString().getBytes();
	}

}
