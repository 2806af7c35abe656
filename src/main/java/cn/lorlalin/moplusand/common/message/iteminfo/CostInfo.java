/*
 * Groups one charge point's id, point value, amount and description with a list of SmsInfo
 * entries, as a serializable value object.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：定义短信计费信息类
 */
public class CostInfo implements Serializable{
	private static final long serialVersionUID = 6363443136319448381L;
	//计费协议计费id
	private int costid;
	//积分值，定义的积分值
	private int pointvalue;
	//显示计费的金额数据，比如2，为2元 都是这个单位
	private double costvalue;
	//计费点描述
	private String desc;
	//短信信息
	private List<SmsInfo> smsInfoList = new ArrayList<SmsInfo>();

	public int getCostid() {
		return costid;
	}
	public void setCostid(int costid) {
		this.costid = costid;
	}
	public int getPointvalue() {
		return pointvalue;
	}
	public void setPointvalue(int pointvalue) {
		this.pointvalue = pointvalue;
	}
	public double getCostvalue() {
		return costvalue;
	}
	public void setCostvalue(double costvalue) {
		this.costvalue = costvalue;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * Returns the live list, initially empty rather than null, so callers can add to it directly;
	 * setSmsInfoList stores the passed list itself, and passing null makes this getter return
	 * null.
	 */
	public List<SmsInfo> getSmsInfoList() {
		return smsInfoList;
	}
	public void setSmsInfoList(List<SmsInfo> smsInfoList) {
		this.smsInfoList = smsInfoList;
	}
	
}
