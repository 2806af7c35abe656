/*
 * Reports one point spend: its type byte, the balance before and after, the id of the spend, and
 * the user that received points. All fields are primitives, so any field left unset reads as 0.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 花费点数响应
 *
 */
public class ChargeCostResp implements Serializable{
	private static final long serialVersionUID = 8996856861325212662L;
	
	//动态花费的类型
	private byte type;
	//原来的点数
	private int srcPointValue;
	//花费之后的点数
	private int destPointValue;
	//本次花费的点数id
	private int costId;
	//赠送利豆给用户的id
	private int  toUserId;
	
	public byte getType() {
		return type;
	}
	
	public void setType(byte type) {
		this.type = type;
	}
	
	public int getSrcPointValue() {
		return srcPointValue;
	}
	
	public void setSrcPointValue(int srcPointValue) {
		this.srcPointValue = srcPointValue;
	}
	
	public int getDestPointValue() {
		return destPointValue;
	}
	
	public void setDestPointValue(int destPointValue) {
		this.destPointValue = destPointValue;
	}
	
	public int getCostId() {
		return costId;
	}
	
	public void setCostId(int costId) {
		this.costId = costId;
	}
	
	public int getToUserId() {
		return toUserId;
	}
	
	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}
	
}
