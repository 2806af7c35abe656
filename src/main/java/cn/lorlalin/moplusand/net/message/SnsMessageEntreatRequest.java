/*
 * Builds the entreat request as a self-closing XML element: the head attributes, then the target
 * user id, entreat id and value taken from an EntreatReq. The head must be set before toBytes is
 * called.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.EntreatReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageEntreatRequest extends SnsMessageReq {
	private EntreatReq entreatReq = new EntreatReq();
	/**
	 * The argument replaces the empty EntreatReq from the field initializer, so it must be
	 * non-null for toBytes to work.
	 */
	public SnsMessageEntreatRequest(EntreatReq entreatReq){
		this.entreatReq = entreatReq;
	}
	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer();
		sb.append("<entreat  ");
	 
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		sb.append(" from=").append(
				(strFrom != null) ? ("'" + strFrom + "'") : ("''")).append(
				" to=")
				.append(
						(strTo != null) ? ("'" + strTo + "'") : ("''"));
		// The three payload values are appended exactly as EntreatReq returns them. StringBuffer
		// writes numbers in decimal and a null reference as the four characters null.
		sb.append(" sid=")
				.append(
						(strSid != null) ? ("'" + strSid + "'") : ("'0'"))
				.append(" seqid=").append("'").append(strSeqid)
				.append("'")
				.append(" touserid=").append("'").append(entreatReq.getToUserId()).append("'")
				.append(" entreatid=").append("'").append(entreatReq.getEntreatId()).append("'")
				.append(" value=").append("'").append(entreatReq.getValue()).append("'")
				.append(" />");
		ProtocalUtilsBundles.log("EntreatReq Req xml:" + sb.toString());
		return sb.toString().getBytes();
	}
}
