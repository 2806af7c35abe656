/*
 * Serializable record of one chat message: ids for the message, resource and thumbnail, a byte
 * type, content, send time, sender and receiver ids and names, an int msgstate, a progress string,
 * and an in-memory Bitmap. Instances come either blank from the no-argument constructor or filled
 * from the ten-argument constructor, and are adjusted through setters afterwards.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 一条聊天记录
 */
public class ChatHistory implements Serializable {
	private static final long serialVersionUID = -968114587492745394L;

	private int msgId;
	private byte msgType;
	private String content;
	private int resourceId;
	private int thumbnailResid;
	private String sendTime;
	private int senderId;
	private String sender;
	private int receiverId;
	private String receiver;
	private int msgstate;
	private String progress;
	/**
	 * Marked transient, so Java serialization drops it; a deserialized record has a null bitmap
	 * until setBitmap runs again.
	 */
	private transient Bitmap bitmap;

	public ChatHistory() {
	}

	/**
	 * Parameter order differs from field order: msgId is the eighth argument, after senderId and
	 * receiverId. sender, receiver and bitmap are not set here and stay null.
	 */
	public ChatHistory(int msgType, String content, int resourceId, int thumbnailResid, String sendTime, int senderId, int receiverId, int msgId, int msgstate, String progress) {
		// The int is narrowed to a byte, so values outside -128 to 127 wrap; for example 200
		// becomes 200 - 256 = -56.
		this.msgType = (byte) msgType;
		this.content = content;
		this.resourceId = resourceId;
		this.thumbnailResid = thumbnailResid;
		this.sendTime = sendTime;
		this.senderId = senderId;
		this.receiverId = receiverId;
		this.msgId = msgId;
		this.msgstate = msgstate;
		this.progress = progress;
	}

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

	public int getThumbnailResid() {
		return thumbnailResid;
	}

	public void setThumbnailResid(int thumbnailResid) {
		this.thumbnailResid = thumbnailResid;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getSenderId() {
		return senderId;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	/**
	 * sender and receiver have setters but no getters, unlike their id counterparts.
	 */
	public void setSender(String sender) {
		this.sender = sender;
	}

	public int getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public int getMsgstate() {
		return msgstate;
	}

	public void setMsgstate(int msgstate) {
		this.msgstate = msgstate;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
