/*
 * Builds the gift-history request as a self-closing XML element: the head values, then type, user
 * id and timestamp from the wrapped GiftHistoryListReq. The field has no initializer, so the
 * instance given to the constructor or setter is the only one and must be non-null before toBytes
 * runs.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.GiftHistoryListReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageGiftHistoryListRequest extends SnsMessageReq {
	private GiftHistoryListReq giftHistoryListReq;

	public SnsMessageGiftHistoryListRequest(GiftHistoryListReq giftHistoryListReq) {
		this.giftHistoryListReq = giftHistoryListReq;
	}

	public GiftHistoryListReq getGiftHistoryListReq() {
		return giftHistoryListReq;
	}

	public void setGiftHistoryListReq(GiftHistoryListReq giftHistoryListReq) {
		this.giftHistoryListReq = giftHistoryListReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer();
		sb.append("<gift-history ");
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		sb.append(" from=").append(
				(strFrom != null) ? ("'" + strFrom + "'") : ("''")).append(
				" to=")
				.append(
						(strTo != null) ? ("'" + strTo + "'") : ("''"));
		// The head uses the shared defaults: '' for a null from or to and '0' for a null sid.
		// Among the payload values only timestamp falls back to '' when null, so a request with no
		// timestamp ends with timestamp='' />.
		sb.append(" sid=")
				.append(
						(strSid != null) ? ("'" + strSid + "'") : ("'0'"))
				.append(" seqid=").append("'").append(strSeqid)
				.append("'")
				.append(" type=").append("'").append((giftHistoryListReq.getType())).append("'")
				.append(" userid=").append("'").append((giftHistoryListReq.getUserId())).append("'")
				.append(" timestamp=").append("'").append((giftHistoryListReq.getTimestamp() == null ? "" : giftHistoryListReq.getTimestamp())).append("'")
				.append(" />");
		// Log lines for this request carry the label gift-list, the same label
		// SnsMessageGiftListRequest uses, so only the XML element name tells the two apart.
		ProtocalUtilsBundles.log("gift-list Req xml:" + sb.toString());
		return sb.toString().getBytes();
	}
 
}
