/*
 * Builds the verification-code request as one self-closing XML element from the head's addressing
 * fields and the code. It returns the element's bytes with no length prefix. The head comes from
 * the superclass and must be set before toBytes is called.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.VerifyCodeReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageVerifyCodeRequest extends SnsMessageReq {

	
	VerifyCodeReq verifyCodeReq;
	
	public SnsMessageVerifyCodeRequest(VerifyCodeReq verifyCodeReq) {
		this.verifyCodeReq = verifyCodeReq;
	}
	
	public VerifyCodeReq getVerifyCodeReq() {
		return verifyCodeReq;
	}
	

	@Override
	public byte[] toBytes() {
		
		StringBuffer sb = new StringBuffer("<verification-code ");
		
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = snsReqHead.getSnsHead().getSeqid() + "";
		
		sb.append(" from=").append((strFrom != null) ? ("'" + strFrom + "'") : "''");
		sb.append(" to=").append((strTo != null) ? ("'" + strTo + "'") : "''");
		sb.append(" sid=").append((strSid != null) ? ("'" + strSid + "'") : "'0'");
		sb.append(" seqid=").append("'").append(strSeqid).append("'");
		
		// A null code is sent as an empty attribute rather than the text null; verifyCodeReq
		// itself must be non-null, since the constructor stores it as given.
		sb.append(" code=").append("'").append(verifyCodeReq.getCode() == null ? "" : verifyCodeReq.getCode()).append("'");
		sb.append(" />");
		
		ProtocalUtilsBundles.log("verification-code Req xml:" + sb.toString());
		
		return sb.toString().getBytes();
	}
	
	
}
