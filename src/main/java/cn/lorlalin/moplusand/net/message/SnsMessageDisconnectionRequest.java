/*
 * Builds the disconnect message as a self-closing XML element that carries only the head's from,
 * to, sid and seqid. If the protocol type given to the constructor equals
 * Constants.PROTOCALTYPE_UFTP, the XML bytes get a four-byte length prefix; for any other type
 * they are returned as they are.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.DisconnectReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;
import cn.lorlalin.moplusand.utils.TransferTools;

public class SnsMessageDisconnectionRequest extends SnsMessageReq{
	/**
	 * Starts with an empty DisconnectReq; the protocol type fixed here decides the framing used in
	 * toBytes.
	 */
	public SnsMessageDisconnectionRequest(int protocalType){
		this.protocalType = protocalType;
		this.disconnectReq = new DisconnectReq();
	}
	private DisconnectReq disconnectReq;
	private int protocalType;

	public SnsMessageDisconnectionRequest(int protocalType, DisconnectReq disconnectReq){
		this.protocalType = protocalType;
		this.disconnectReq = disconnectReq;
	}

	public DisconnectReq getDisconnectReq() {
		return disconnectReq;
	}

	public void setDisconnectReq(DisconnectReq disconnectReq) {
		this.disconnectReq = disconnectReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer();
		sb.append("<disconnect ");
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		// A null from is written as '0' here, where the other requests in this package write ''.
		sb.append(" from=").append(
				(strFrom != null) ? ("'" + strFrom + "'") : ("'0'")).append(
				" to=")
				.append(
						(strTo != null) ? ("'" + strTo + "'") : ("''"));
		sb.append(" sid=")
				.append(
						(strSid != null) ? ("'" + strSid + "'") : ("'0'"))
				.append(" seqid=").append("'").append(strSeqid)
				.append("'");
		sb.append(" />");
		byte[] xmlBytes = sb.toString().getBytes();
		byte[] retBytes = xmlBytes;
		// For example, a 60-byte XML body gives a 64-byte array whose first four bytes hold 60 as
		// encoded by TransferTools.intToBytes. The prefix counts only the XML, not its own four
		// bytes.
		if (protocalType == Constants.PROTOCALTYPE_UFTP) {
			retBytes = new byte[xmlBytes.length + 4];
			// 通过前4个字节设置请求包长度
			System.arraycopy(TransferTools.intToBytes(xmlBytes.length), 0, retBytes, 0, 4);
			// 实际的XML通信内容保存在剩下的字节中
			System.arraycopy(xmlBytes, 0, retBytes, 4, xmlBytes.length);
		}
		// The log shows only the XML text, never the length prefix.
		ProtocalUtilsBundles.log(" disconnect req: " + sb.toString());
		return retBytes;
	}

}
