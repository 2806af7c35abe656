/*
 * Builds the gift-list request as a self-closing XML element holding the head's from, to, sid and
 * seqid and the timestamp of the wrapped GiftListReq. The constructor replaces the empty
 * GiftListReq from the field initializer with its argument, so that argument must be non-null, and
 * the head must be set before toBytes runs.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.GiftListReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageGiftListRequest extends SnsMessageReq {
	private GiftListReq giftListReq = new GiftListReq();

	public SnsMessageGiftListRequest(GiftListReq giftListReq) {
		this.giftListReq = giftListReq;
	}

	public GiftListReq getGiftListReq() {
		return giftListReq;
	}

	public void setGiftListReq(GiftListReq giftListReq) {
		this.giftListReq = giftListReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer();
		sb.append("<gift-list ");
	 
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		sb.append(" from=").append(
				(strFrom != null) ? ("'" + strFrom + "'") : ("''")).append(
				" to=")
				.append(
						(strTo != null) ? ("'" + strTo + "'") : ("''"));
		// Timestamp is the only payload value; when null it is written as timestamp='' rather than
		// left out.
		sb.append(" sid=")
				.append(
						(strSid != null) ? ("'" + strSid + "'") : ("'0'"))
				.append(" seqid=").append("'").append(strSeqid)
				.append("'")
				.append(" timestamp=").append("'").append((giftListReq.getTimestamp() == null ? "" : giftListReq.getTimestamp())).append("'")
				.append(" />");
		ProtocalUtilsBundles.log("gift-list Req xml:" + sb.toString());
		return sb.toString().getBytes();
	}

}
