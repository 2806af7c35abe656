/*
 * Serializes a request to add or remove a friend as one self-closing user-friend element. toBytes
 * writes the header attributes from the inherited request head, then type and userid from the
 * OperatorUserReq. Both values are turned into text by concatenation and sent without escaping.
 * The request comes from the constructor or setter and is dereferenced without a null check.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.OperatorUserReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageOperatorUserRequest extends SnsMessageReq {
	private OperatorUserReq operatorUserReq;

	public SnsMessageOperatorUserRequest(OperatorUserReq operatorUserReq) {
		this.operatorUserReq = operatorUserReq;
	}

	public OperatorUserReq getOperatorUserReq() {
		return operatorUserReq;
	}

	public void setOperatorUserReq(OperatorUserReq operatorUserReq) {
		this.operatorUserReq = operatorUserReq;
	}

	// <user-friend from='' to='' sid='' seqid='' type='1' userid='1234523' />
	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<user-friend ");
		// 发送协议的SnsHead包Tag段
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		sb.append(" from=").append(strFrom != null ? ("'" + strFrom + "'") : "''")
				.append(" to=").append(strTo != null ? ("'" + strTo + "'") : "''")
				.append(" sid=").append(strSid != null ? ("'" + strSid + "'") : "'0'")
				.append(" seqid=").append("'").append(strSeqid).append("'").append(" type=")
				.append("'").append(operatorUserReq.getType() + "").append("'")
				.append(" userid=").append("'").append(operatorUserReq.getOperatedUserId() + "")
				.append("'");// 增加人或者减少人
		sb.append(" />");
		ProtocalUtilsBundles.log("send to server:user-friend xml=" + sb.toString());
		// Encoded with the platform default charset and returned without a length prefix.
		return sb.toString().getBytes();
	}
}
