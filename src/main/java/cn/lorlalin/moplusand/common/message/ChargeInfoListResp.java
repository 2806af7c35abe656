/*
 * Returns a charge description together with a list of channels and a list of costs. Both lists
 * are created empty with the object, so a response that never had a setter called still gives
 * non-null lists. The getters hand out the stored list itself, so adding to the result changes
 * this object's content.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChannelInfo;
import cn.lorlalin.moplusand.common.message.iteminfo.CostInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值信息的列表响应对象
 *
 */
public class ChargeInfoListResp implements Serializable{
	private static final long serialVersionUID = -7936487660017944444L;
	
	private String chargeDesc;
	
	/**
	 * Created at construction; a setter can replace it with null, after which the getter returns
	 * null.
	 */
	private List<ChannelInfo> channelInfoList = new ArrayList<ChannelInfo>();
	
	private List<CostInfo> costInfoList = new ArrayList<CostInfo>();
	
	public String getChargeDesc() {
		return chargeDesc;
	}
	
	public void setChargeDesc(String chargeDesc) {
		this.chargeDesc = chargeDesc;
	}
	
	public List<ChannelInfo> getChannelInfoList() {
		return channelInfoList;
	}
	
	public void setChannelInfoList(List<ChannelInfo> channelInfoList) {
		this.channelInfoList = channelInfoList;
	}
	
	public List<CostInfo> getCostInfoList() {
		return costInfoList;
	}
	
	public void setCostInfoList(List<CostInfo> costInfoList) {
		this.costInfoList = costInfoList;
	}
	
}
