/*
 * Serializable response holding a timestamp, a count and a list of ChatTemplet entries.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatTemplet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天模板响应
 */
public class ChatTempletResp implements Serializable {
	private static final long serialVersionUID = 7204755835667932999L;

	private String timestamp;
	private int count;
	/**
	 * Has no setter, so entries are added through the live list that getChatTempletList returns;
	 * it starts empty and no method here replaces it.
	 */
	private List<ChatTemplet> chatTempletList = new ArrayList<ChatTemplet>();

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<ChatTemplet> getChatTempletList() {
		return chatTempletList;
	}
}
