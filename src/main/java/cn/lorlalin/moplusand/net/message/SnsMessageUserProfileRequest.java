/*
 * Builds the user-profile lookup request as one self-closing XML element that carries the head's
 * from, to, sid and seqid plus the target userid. It returns the element's bytes with no length
 * prefix. The constructor puts an empty UserProfileReq in place of null so toBytes can read from
 * it, but setUserProfile stores whatever it is given, null included.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.UserProfileReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageUserProfileRequest extends SnsMessageReq {
	
	private UserProfileReq userProfile;

	
	@Override
	public SnsReqHead getSnsReqHead() {
		return snsReqHead;
	}

	public SnsMessageUserProfileRequest(UserProfileReq userProfileReq) {
		if(userProfileReq != null)
			userProfile = userProfileReq;
		else
			userProfile = new UserProfileReq();
	}
	
	public UserProfileReq getUserProfile() {
		return userProfile;
	}


	public void setUserProfile(UserProfileReq userProfile) {
		this.userProfile = userProfile;
	}
	
	@Override
	public void setSnsReqHead(SnsReqHead snsReqHead) {
		this.snsReqHead = snsReqHead;
	}


	@Override
	public byte[] toBytes() {
		
		StringBuffer sb = new StringBuffer("<user-profile ");
		
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = snsReqHead.getSnsHead().getSeqid() + "";
		
		sb.append(" from=").append((strFrom != null) ? ("'" + strFrom + "'") : "''");
		sb.append(" to=").append((strTo != null) ? ("'" + strTo + "'") : "''");
		// As in the other requests, a missing sid is sent as '0' while missing addresses are sent
		// as empty strings.
		sb.append(" sid=").append((strSid != null) ? ("'" + strSid + "'") : "'0'");
		sb.append(" seqid=").append("'").append(strSeqid).append("'");
		
		sb.append(" userid=").append("'" + userProfile.getUserid() + "'");
		
		sb.append(" />");
		ProtocalUtilsBundles.log("getUserProfile Req:" + sb.toString());
		// getBytes uses the platform default charset, so the bytes sent match the logged text only
		// under that encoding.
		return sb.toString().getBytes();
	}
	
}
