/*
 * Serializable event-list response holding type, user id and eventType alongside a timestamp, a
 * count, a list of EventInfo and one UserInfo.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.EventInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表响应
 */
public class EventListResp implements Serializable {
	private static final long serialVersionUID = 8084872613630266284L;

	/**
	 * Named timeStamp with a capital S, unlike the timestamp fields of the other messages, so its
	 * setter is setTimeStamp.
	 */
	private String timeStamp;
	private byte type;
	private int userId;
	private byte eventType;
	/**
	 * Kept apart from eventInfoList, and nothing here checks it against the list's size.
	 */
	private int count;
	private List<EventInfo> eventInfoList = new ArrayList<EventInfo>();
	private UserInfo userinfo;

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setEventType(byte eventType) {
		this.eventType = eventType;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<EventInfo> getEventInfoList() {
		return eventInfoList;
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}
}
