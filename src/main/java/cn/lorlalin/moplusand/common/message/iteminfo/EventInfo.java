/*
 * Holds one activity entry as a serializable bean: the protocol fields are filled through setters,
 * and an image is attached later on the main thread. CoreHandler reads eventType, objectId and
 * resourceId to pick which resource image to load into bitmap for entries inside the event list's
 * current index window.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 一条活动
 */
public class EventInfo implements Serializable {
	private static final long serialVersionUID = 6375900892839780955L;

	private int eventId;
	private String eventTime;
	/**
	 * Selects the image source in CoreHandler's event-icon case: types 1 and 3 load from objectId,
	 * types 4 and 6 load from resourceId, and any other type gets no image.
	 */
	private byte eventType;
	private String content;
	private byte objectType;
	private int objectId;
	private int resourceId;
	private int senderId;
	private String senderName;
	private int receiverId;
	private String receiverName;
	/**
	 * Marked transient, so Java serialization skips it and a deserialized copy holds null until
	 * the image is loaded again from the resource id.
	 */
	private transient Bitmap bitmap;

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public byte getEventType() {
		return eventType;
	}

	public void setEventType(byte eventType) {
		this.eventType = eventType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setObjectType(byte objectType) {
		this.objectType = objectType;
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

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public int getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
