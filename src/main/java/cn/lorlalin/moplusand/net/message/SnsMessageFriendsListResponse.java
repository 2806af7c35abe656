/*
 * Holds the reply to a friend-list request: a FriendListResp, created empty, next to the inherited
 * response head, whose accessors are overridden here only to read and write that inherited field.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.FriendListResp;

public class SnsMessageFriendsListResponse extends SnsMessageResp {
	private FriendListResp friendListResp = new FriendListResp();

	@Override
	public SnsRespHead getSnsRespHead() {
		return snsRespHead;
	}

	public void setSnsRespHead(SnsRespHead snsRespHead) {
		this.snsRespHead = snsRespHead;
	}

	public FriendListResp getFriendListResp() {
		return friendListResp;
	}

	public void setFriendListResp(FriendListResp friendListResp) {
		this.friendListResp = friendListResp;
	}

}
