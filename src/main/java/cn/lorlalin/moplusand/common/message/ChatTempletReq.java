/*
 * Asks for an updated list of quick chat replies under command id 6, sending the timestamp the
 * client already holds.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 更新聊天快捷回复用语列表
 *
 */
public class ChatTempletReq extends ReqHead implements Serializable{
	private static final long serialVersionUID = 4679662313268947615L;

	/**
	 * Kept as text; nothing here compares or parses it.
	 */
	private String timestamp;
	
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	public ChatTempletReq() {
		super();
		setCommandId(6);
	}
}
