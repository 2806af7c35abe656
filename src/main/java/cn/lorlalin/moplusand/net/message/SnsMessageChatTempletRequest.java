/*
 * Builds a chat-templet XML request from header fields plus an optional timestamp, logs the full
 * string and returns its bytes in the default charset.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ChatTempletReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageChatTempletRequest extends SnsMessageReq {
	private ChatTempletReq chatTempletReq;
	public SnsMessageChatTempletRequest(ChatTempletReq chatTempletReq) {
		this.chatTempletReq = chatTempletReq;
	}

	public ChatTempletReq getChatTempletReq() {
		return chatTempletReq;
	}

	public void setChatTempletReq(ChatTempletReq chatTempletReq) {
		this.chatTempletReq = chatTempletReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb=new StringBuffer("<chat-templet ");
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = snsReqHead.getSnsHead().getSeqid() + "";
		sb.append(" from=").append(strFrom!=null?"'"+strFrom+"'":"''");
		sb.append(" to=").append(strTo!=null?"'"+strTo+"'":"''");	
		sb.append(" sid=").append(strSid!=null?"'"+strSid+"'":"'0'");
		sb.append(" seqid=").append("'").append(strSeqid).append("'");
		// With a null request no timestamp attribute is written; with a request whose timestamp is
		// null, timestamp='' is written.
		if (chatTempletReq != null) {
			String timeStamp = chatTempletReq.getTimestamp();
			// The timestamp is inserted without convertSpecChar, so a quote in it would end the
			// attribute value early.
			sb.append(" timestamp=").append("'").append(timeStamp != null ? timeStamp : "").append("'");
		}
		sb.append("/>");
		ProtocalUtilsBundles.log("XML chat-templet:"+sb.toString());
		return sb.toString().getBytes();
	}
}
