/*
 * Describes one gift entry: id, name, point price, description, send and receive tips and a
 * resource id, plus an in-memory Bitmap that is dropped on serialization.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 功能：礼物列表类
 */
public class GiftInfo implements Serializable{
	/**
	 * Constant so serialized gifts written earlier still deserialize after fields are added.
	 */
	private static final long serialVersionUID = -8737378582555414189L;
	//礼物ID
	private int giftId;
	//礼物名字
	private String giftName;
	//礼物价格
	private int pointValue;
	//礼物描述
	private String desc;
	//发送出时提示
	private String sendtip;
	//接收礼物提示
	private String recvtip;
	//资源id
	private int resourceid;
	
	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public int getPointValue() {
		return pointValue;
	}

	public void setPointValue(int pointValue) {
		this.pointValue = pointValue;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSendtip() {
		return sendtip;
	}

	public void setSendtip(String sendtip) {
		this.sendtip = sendtip;
	}

	public String getRecvtip() {
		return recvtip;
	}

	public void setRecvtip(String recvtip) {
		this.recvtip = recvtip;
	}
	
	public int getResourceid() {
		return resourceid;
	}

	public void setResourceid(int resourceid) {
		this.resourceid = resourceid;
	}
	
    /**
     * Transient because Bitmap is not Serializable; after a round trip through serialization this
     * is null, and it has package access, so same-package code can set it without the setter.
     */
    transient Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
}
