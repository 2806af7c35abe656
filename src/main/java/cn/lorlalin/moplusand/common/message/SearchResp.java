/*
 * Serializable user-search response holding a byte type, start, end, total and count ints, and a
 * list of UserInfo.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查找好友响应
 */
public class SearchResp implements Serializable {
	private static final long serialVersionUID = 6353419181281894865L;

	private byte type;
	private int start;
	private int end;
	private int total;
	private int count;
	/**
	 * Starts empty with no setter, so it is filled through getUserList; nothing here checks it
	 * against count or the start and end values.
	 */
	private List<UserInfo> userList = new ArrayList<UserInfo>();

	public void setType(byte type) {
		this.type = type;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<UserInfo> getUserList() {
		return userList;
	}
}
