/*
 * Returns a point value together with the consume value, both plain ints that read 0 when the
 * sender left them unset.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 花费响应
 *
 */
public class ChargeConsumeResp implements Serializable{
	private static final long serialVersionUID = 7412074087522176132L;
	
	//点数
	private int pointValue;
	//流水的主键
	private int consumeValue;
	
	public int getPointValue() {
		return pointValue;
	}
	
	public void setPointValue(int pointValue) {
		this.pointValue = pointValue;
	}
	
	public int getConsumeValue() {
		return consumeValue;
	}
	
	public void setConsumeValue(int consumeValue) {
		this.consumeValue = consumeValue;
	}
	
}
