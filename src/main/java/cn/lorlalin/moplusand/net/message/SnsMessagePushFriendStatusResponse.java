/*
 * Holds a friend-status push: the inherited response head plus a PushFriendsStatusResp body.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PushFriendsStatusResp;

public class SnsMessagePushFriendStatusResponse extends SnsMessageResp {
	private PushFriendsStatusResp pushFriendsStatusResp;


	public SnsMessagePushFriendStatusResponse() {
		super();
		// The body is created up front, so a parser can fill it through getPushFriendsStatusResp
		// without calling the setter first.
		this.pushFriendsStatusResp = new PushFriendsStatusResp();
	}

	public PushFriendsStatusResp getPushFriendsStatusResp() {
		return pushFriendsStatusResp;
	}

	public void setPushFriendsStatusResp(PushFriendsStatusResp pushFriendsStatusResp) {
		this.pushFriendsStatusResp = pushFriendsStatusResp;
	}


}
