/*
 * Pairs an SMS channel id with a message count for one recharge item, both set as plain ints.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * 充值项的短信通道及条数
 */
public class SmsInfo implements Serializable {
	private static final long serialVersionUID = 4636577680502884500L;

	private int channelid;
	private int count;

	public void setChannelid(int channelid) {
		this.channelid = channelid;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
