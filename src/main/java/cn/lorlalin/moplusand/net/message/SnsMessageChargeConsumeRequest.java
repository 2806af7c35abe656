/*
 * Builds a self-closing charge-consume XML element from the inherited header fields and the
 * consume amount, and logs the full XML before returning its bytes.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ChargeConsumeReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 功能说明: 消费请求
 *
 */
public class SnsMessageChargeConsumeRequest extends SnsMessageReq {
	/**
	 * May be null; toBytes then writes only the header attributes.
	 */
	ChargeConsumeReq chargeConsumeReq = null;
	
	public SnsMessageChargeConsumeRequest(ChargeConsumeReq chargeConsumeReq) {
		this.chargeConsumeReq = chargeConsumeReq;
	}
	
	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<charge-consume ");

		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = snsReqHead.getSnsHead().getSeqid() + "";
		sb.append(" from=").append(strFrom!=null?"'"+strFrom+"'":"''");
		sb.append(" to=").append(strTo!=null?"'"+strTo+"'":"''");	
		sb.append(" sid=").append(strSid!=null?"'"+strSid+"'":"'0'");
		sb.append(" seqid=").append("'").append(strSeqid).append("'").append(" ");
		// With a null request the output ends in seqid='n' followed by two spaces and then />,
		// still a complete element.
		if (chargeConsumeReq != null) {
			//消费额
			sb.append(" consumevalue=").append("'").append(chargeConsumeReq.getConsumeValue()).append("'");
		}
		sb.append("/>");
		
		ProtocalUtilsBundles.log("charge-consume Req xml:"+sb.toString());
		return sb.toString().getBytes();
	}

}
