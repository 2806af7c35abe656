/*
 * Builds the charge-info XML request from header fields alone and logs it. The wrapped
 * ChargeInfoListReq is only held and exposed through its accessors.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ChargeInfoListReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 功能说明: 服务信息列表请求
 *
 */
public class SnsMessageChargeInfoListRequest extends SnsMessageReq {
	ChargeInfoListReq chargeInfoListReq = null;
	
	public SnsMessageChargeInfoListRequest(ChargeInfoListReq chargeInfoListReq) {
		this.chargeInfoListReq = chargeInfoListReq;
	}
	
	public ChargeInfoListReq getChargeInfoListReq() {
		return chargeInfoListReq;
	}

	public void setChargeInfoListReq(ChargeInfoListReq chargeInfoListReq) {
		this.chargeInfoListReq = chargeInfoListReq;
	}

	/**
	 * Reads no field of chargeInfoListReq; for from null, to "x", sid null, seqid 5 the output is
	 * <charge-info  from='' to='x' sid='0' seqid='5' />.
	 */
	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<charge-info ");

		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = snsReqHead.getSnsHead().getSeqid() + "";
		sb.append(" from=").append(strFrom!=null?"'"+strFrom+"'":"''");
		sb.append(" to=").append(strTo!=null?"'"+strTo+"'":"''");	
		sb.append(" sid=").append(strSid!=null?"'"+strSid+"'":"'0'");
		sb.append(" seqid=").append("'").append(strSeqid).append("'");
		sb.append(" />");
		
		ProtocalUtilsBundles.log("charge-info Req xml:"+sb.toString());
		return sb.toString().getBytes();
	}

}
