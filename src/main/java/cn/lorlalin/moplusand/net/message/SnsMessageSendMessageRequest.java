/*
 * Builds an outgoing chat message as a message element. The head's addressing fields are written
 * as attributes, followed by receiver, type, content and booktime children.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.SendMessageReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 发送消息请求
 */
public class SnsMessageSendMessageRequest extends SnsMessageReq {

	private SendMessageReq sendMessageReq;

	public SnsMessageSendMessageRequest(SendMessageReq sendMessageReq) {
		super();
		this.sendMessageReq = sendMessageReq;
	}


	public SendMessageReq getSendMessageReq() {
		return sendMessageReq;
	}



	public byte[] toBytes() {

		StringBuffer msg = new StringBuffer();
		msg.append("<message ");
		SnsHead head = snsReqHead.getSnsHead();
		String from = head.getFrom();
		String to = head.getTo();
		String sid = head.getSid();
		String seqid = snsReqHead.getSnsHead().getSeqid()+"";

		msg.append(" from=").append(from!=null? "'"+from+"'" : "''");
		msg.append(" to=").append(to!=null? "'"+to+"'" : "''");
		msg.append(" sid=").append(sid!=null? "'"+sid+"'" : "'0'");
		msg.append(" seqid=").append("'"+seqid+"'");

		msg.append(" >");
		// A null request leaves the element empty, with no children.
		if(sendMessageReq!=null){
			msg.append("<receiverid>").append(sendMessageReq.getReceiverid()).append("</receiverid>");
			msg.append("<msgtype>").append(sendMessageReq.getMsgtype()).append("</msgtype>");
			// Content is free text, so it goes through convertSpecChar; a null result is written
			// as an empty content element.
			String content = ProtocalUtilsBundles.convertSpecChar(sendMessageReq.getContent());
			msg.append("<content>").append(content!=null? content : "").append("</content>");
			String booktime = sendMessageReq.getBooktime();
			// booktime is written bare and unescaped, and a null value gives an empty element.
			msg.append("<booktime>").append(booktime!=null? booktime : "").append("</booktime>");
		}
		msg.append("</message>");

		ProtocalUtilsBundles.log("XML sendMessage:" + msg.toString());
		// The body is encoded with the platform default charset and carries no length prefix.
		return msg.toString().getBytes();
	}
}
