/*
 * Holds a profile-update result: the inherited response head plus a UserUpdateResp body.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.UserUpdateResp;

public class SnsMessageUpdateUserProfileResponse extends SnsMessageResp {

	private UserUpdateResp userUpdateResp;





	public SnsMessageUpdateUserProfileResponse() {
		super();
		// The body is created here so a parser can fill it through getUserUpdateResp without
		// calling the setter first.
		this.userUpdateResp = new UserUpdateResp();
	}
	public UserUpdateResp getUserUpdateResp() {
		return userUpdateResp;
	}
	public void setUserUpdateResp(UserUpdateResp userUpdateResp) {
		this.userUpdateResp = userUpdateResp;
	}


}
