/*
 * Serializable notice push carrying an id, a byte type, content, object and resource ids, send
 * time, receiver id and name, a SenderInfo, and an Android Bitmap kept only in memory.
 */
package cn.lorlalin.moplusand.common.message;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.message.iteminfo.SenderInfo;

import java.io.Serializable;

/**
 * 通知推送
 */
public class PushNoticesMessageResp implements Serializable {
	private static final long serialVersionUID = -1819207284884281751L;

	private int noticeId;
	private byte type;
	private String content;
	private int objectId;
	private int resourceId;
	/**
	 * Held as a plain String, so no date format is checked here.
	 */
	private String sendTime;
	private int receiverId;
	private String receiver;
	/**
	 * Created eagerly and has no setter, so callers fill the sender through getSender and a newly
	 * constructed instance never returns null from it.
	 */
	private SenderInfo sender = new SenderInfo();
	/**
	 * Marked transient, so Java serialization skips it and a deserialized instance has a null
	 * bitmap until setBitmap is called again.
	 */
	private transient Bitmap bitmap;

	public int getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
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

	public int getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public SenderInfo getSender() {
		return sender;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
