/*
 * Carries a gift-send request as a ReqHead message with command id 24, naming the sender, receiver
 * and gift by integer id and holding a time as a plain string.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

//赠送礼品请求接口

public class SendGiftReq extends ReqHead implements Serializable
{
	
	private static final long serialVersionUID = -4775001096025113504L;
	
	//发信人
	private int sendUserId;
	//收信人
	private int receiverid;
	//礼品编号
	private int giftId;
	//定时时间
	private String booktime;
	public SendGiftReq()
	{
		super();
		// Fixed after the ReqHead constructor runs, so each new instance starts as command 24.
		this.setCommandId(24);
	}
	
	
	public int getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(int sendUserId) {
		this.sendUserId = sendUserId;
	}

	public int getReceiverid() {
		return receiverid;
	}

	public void setReceiverid(int receiverid) {
		this.receiverid = receiverid;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public String getBooktime() {
		return booktime;
	}

	public void setBooktime(String booktime) {
		this.booktime = booktime;
	}
}
