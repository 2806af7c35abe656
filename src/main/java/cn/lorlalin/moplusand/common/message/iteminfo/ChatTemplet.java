/*
 * Serializable quick-reply entry holding an int id, settable only, and a content string with a
 * getter and setter.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * 聊天快捷回复用语
 */
public class ChatTemplet implements Serializable {
	private static final long serialVersionUID = 8942874618793920297L;

	private int id;
	private String content;

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
