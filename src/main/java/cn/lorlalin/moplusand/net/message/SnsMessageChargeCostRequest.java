/*
 * Builds a self-closing charge-cost XML element with the header attributes plus type, costid and
 * touserid taken from the request object, and logs the whole string.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ChargeCostReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 功能说明: 购买点数请求
 *
 */
public class SnsMessageChargeCostRequest extends SnsMessageReq {
	ChargeCostReq chargeCostReq = null;
	
	public SnsMessageChargeCostRequest(ChargeCostReq chargeCostReq) {
		this.chargeCostReq = chargeCostReq;
	}
	
	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<charge-cost ");

		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = snsReqHead.getSnsHead().getSeqid() + "";
		sb.append(" from=").append(strFrom!=null?"'"+strFrom+"'":"''");
		sb.append(" to=").append(strTo!=null?"'"+strTo+"'":"''");	
		sb.append(" sid=").append(strSid!=null?"'"+strSid+"'":"'0'");
		sb.append(" seqid=").append("'").append(strSeqid).append("'").append(" ");
		// Skipped when the request is null, giving an element with header attributes only;
		// otherwise, for example, type 1, costid 20, touserid 300 adds type='1' costid='20'
		// touserid='300' in that order.
		if (chargeCostReq != null) {
			//购买类型
			sb.append(" type=").append("'").append(chargeCostReq.getType()).append("'");
			//服务标示ID
			sb.append(" costid=").append("'").append(chargeCostReq.getCostId()).append("'");
			//目标用户ID
			sb.append(" touserid=").append("'").append(chargeCostReq.getToUserId()).append("'");
		}
		sb.append("/>");
		
		ProtocalUtilsBundles.log("charge-cost Req xml:"+sb.toString());
		return sb.toString().getBytes();
	}

}
