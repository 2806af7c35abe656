/*
 * Carries a parsed user-profile reply: the inherited response head plus a UserProfileResp that is
 * created empty, so callers can fill it without making one first.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.UserProfileResp;

public class SnsMessageUserProfileResponse extends SnsMessageResp {
			
	private UserProfileResp userProfileResp = new UserProfileResp();

	@Override
	public SnsRespHead getSnsRespHead() {
		return snsRespHead;
	}

	public void setSnsRespHead(SnsRespHead snsRespHead) {
		this.snsRespHead = snsRespHead;
	}

	public UserProfileResp getUserProfileResp() {
		return userProfileResp;
	}

	public void setUserProfileResp(UserProfileResp userProfileResp) {
		this.userProfileResp = userProfileResp;
	}

}
