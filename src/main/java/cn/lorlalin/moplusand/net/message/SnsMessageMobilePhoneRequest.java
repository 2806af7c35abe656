/*
 * Serializes the query for a user's phone-binding state as one self-closing mobilephone element.
 * toBytes writes the header attributes from the inherited request head, then the mobile number
 * from the MobilePhoneReq given to the constructor. That number goes through escapeAttr so quotes
 * and angle brackets cannot end the attribute. There is no setter, so the constructor argument is
 * the only source of the payload.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.MobilePhoneReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 获取用户手机绑定状态
 */
public class SnsMessageMobilePhoneRequest extends SnsMessageReq {
	/**
	 * Package-private and set only in the constructor here; toBytes dereferences it, so a null
	 * argument fails at serialization rather than at construction.
	 */
	MobilePhoneReq mobilePhoneReq;

	public SnsMessageMobilePhoneRequest(MobilePhoneReq mobilePhoneReq) {
		this.mobilePhoneReq = mobilePhoneReq;
	}

	public MobilePhoneReq getMobilePhoneReq() {
		return mobilePhoneReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<mobilephone ");
		// 发送协议的SnsHead包Tag段
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		// Null from or to become '', and a null sid becomes '0'.
		sb.append(" from=").append(strFrom != null ? ("'" + strFrom + "'") : "''")
				.append(" to=").append(strTo != null ? ("'" + strTo + "'") : "''")
				.append(" sid=").append(strSid != null ? ("'" + strSid + "'") : "'0'")
				.append(" seqid=").append("'").append(strSeqid).append("'");
		// 内容段
		sb.append(" mobile=").append("'")
				.append(mobilePhoneReq.getMobileCode() == null ? "" : escapeAttr(mobilePhoneReq.getMobileCode()))
				.append("'").append(" />");
		ProtocalUtilsBundles.log("mobilephone Req xml:" + sb.toString());
		return sb.toString().getBytes();
	}

	/**
	 * Uses the same five-character entity mapping as the other request classes; it throws on null,
	 * which is why the caller checks the mobile code first.
	 */
	private static String escapeAttr(String value) {
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '\'': out.append("&apos;"); break;
			case '"': out.append("&quot;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
