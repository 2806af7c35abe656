/*
 * Serializable message push carrying a message id, byte message type, content, resource and
 * thumbnail resource ids, send time, receiver id and name, an offline-message byte and a
 * SenderInfo.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.SenderInfo;

import java.io.Serializable;

/**
 * 消息推送
 */
public class PushSendMessageResp implements Serializable {
	private static final long serialVersionUID = 7709488170874621860L;

	private int msgId;
	private byte msgType;
	private String content;
	private int resourceId;
	private int thumbnailResId;
	private String sendTime;
	/**
	 * Spelled receiverid in lowercase, so its accessors are getReceiverid and setReceiverid,
	 * unlike the receiverId of ChatHistory.
	 */
	private int receiverid;
	/**
	 * receiver and offlinemsg have setters only, so this class never hands them back out.
	 */
	private String receiver;
	private byte offlinemsg;
	/**
	 * Created eagerly with no setter; callers fill it through getSenderInfo, and a newly
	 * constructed instance never returns null from it.
	 */
	private SenderInfo senderInfo = new SenderInfo();

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public byte getMsgType() {
		return msgType;
	}

	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getThumbnailResId() {
		return thumbnailResId;
	}

	public void setThumbnailResId(int thumbnailResId) {
		this.thumbnailResId = thumbnailResId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getReceiverid() {
		return receiverid;
	}

	public void setReceiverid(int receiverid) {
		this.receiverid = receiverid;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setOfflinemsg(byte offlinemsg) {
		this.offlinemsg = offlinemsg;
	}

	public SenderInfo getSenderInfo() {
		return senderInfo;
	}
}
