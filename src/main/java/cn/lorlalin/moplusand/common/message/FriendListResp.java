/*
 * Serializable friend-list response with type, groiupId, timestamp and count set through setters,
 * plus a list of UserInfo.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表响应
 */
public class FriendListResp implements Serializable {
	private static final long serialVersionUID = 6238757475535811270L;

	private byte type;
	private int groiupId;
	private String timestamp;
	private int count;
	/**
	 * No setter exists; callers add to the list from getFriendsList, which starts empty. Nothing
	 * ties count to its size.
	 */
	private List<UserInfo> friendsList = new ArrayList<UserInfo>();

	public void setType(byte type) {
		this.type = type;
	}

	public void setGroiupId(int groiupId) {
		this.groiupId = groiupId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<UserInfo> getFriendsList() {
		return friendsList;
	}
}
