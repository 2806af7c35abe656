/*
 * Builds a message-history XML request from header fields plus the message type, user id and
 * timestamp of the history query, then logs and returns it as bytes.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.ChatHistoryReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageChatHistoryRequest extends SnsMessageReq {
	private ChatHistoryReq chatHistoryReq;
	
	public SnsMessageChatHistoryRequest(ChatHistoryReq chatHistoryReq) {
		this.chatHistoryReq = chatHistoryReq;
	}

	public ChatHistoryReq getChatHistoryReq() {
		return chatHistoryReq;
	}

	public void setChatHistoryReq(ChatHistoryReq chatHistoryReq) {
		this.chatHistoryReq = chatHistoryReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<message-history ");
		
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = snsReqHead.getSnsHead().getSeqid() + "";
		sb.append(" from=").append(strFrom!=null?"'"+strFrom+"'":"''");
		sb.append(" to=").append(strTo!=null?"'"+strTo+"'":"''");	
		sb.append(" sid=").append(strSid!=null?"'"+strSid+"'":"'0'");
		sb.append(" seqid=").append("'").append(strSeqid).append("'");
		// A null request leaves out all three query attributes.
		if (chatHistoryReq != null) {
			// 消息类型
			sb.append(" msgtype=").append("'").append(chatHistoryReq.getMsgtype()).append("'");
			// 用户ID
			sb.append(" userid=").append("'").append(chatHistoryReq.getUserId()).append("'");
			// 消息时间
			String booktime = chatHistoryReq.getTimestamp();
			sb.append(" timestamp=").append("'").append(booktime != null ? booktime : "").append("'");
		}
		sb.append("/>");
		// The whole XML is logged, including the user id and timestamp.
		ProtocalUtilsBundles.log("XML message-history:"+sb.toString());
		return sb.toString().getBytes();
	}


}
