/*
 * Holds one gift record as a serializable bean: ids, send time, sender and receiver ids and names,
 * plus an image attached on the main thread.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 一条礼物流水
 */
public class GiftHistory implements Serializable {
	private static final long serialVersionUID = -5515847756861893690L;

	private int msgId;
	private int giftId;
	/**
	 * CoreHandler's gift-history icon case loads this record's bitmap by this id, for records
	 * inside the history list's index window.
	 */
	private int resourceId;
	private String sendTime;
	private int senderId;
	private String sender;
	private int receiverId;
	private String receiver;
	/**
	 * Transient, so it is left out of serialization and is null after deserializing until
	 * CoreHandler sets it again from resourceId.
	 */
	private transient Bitmap bitmap;

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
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

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
