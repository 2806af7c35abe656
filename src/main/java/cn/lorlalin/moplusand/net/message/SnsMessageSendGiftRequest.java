/*
 * Builds a send-gift request as XML. The head's addressing fields are written as attributes, and
 * the receiver, gift id and booktime as child elements.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.SendGiftReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 赠送礼物请求
 */
public class SnsMessageSendGiftRequest extends SnsMessageReq {

	private SendGiftReq sendGiftReq;

	public SnsMessageSendGiftRequest(SendGiftReq req) {
		super();
		this.sendGiftReq = req;
	}


	public SendGiftReq getSendGiftReq() {
		return sendGiftReq;
	}


	public void setSendGiftReq(SendGiftReq sendGiftReq) {
		this.sendGiftReq = sendGiftReq;
	}


	public byte[] toBytes() {

		StringBuffer msg = new StringBuffer();
		msg.append("<send-gift ");
		SnsHead head = snsReqHead.getSnsHead();
		String from = head.getFrom();
		String to = head.getTo();
		String sid = head.getSid();
		String seqid = snsReqHead.getSnsHead().getSeqid()+"";

		msg.append(" from=").append(from!=null? "'"+from+"'" : "''");
		msg.append(" to=").append(to!=null? "'"+to+"'" : "''");
		msg.append(" sid=").append(sid!=null? "'"+sid+"'" : "'0'");
		msg.append(" seqid=").append("'"+seqid+"'");

		// The opening tag is closed before the body so that a null sendGiftReq still produces a
		// well-formed empty send-gift element.
		msg.append(" >");
		// With no request object, the receiverid, giftid and booktime children are all left out.
		if(sendGiftReq!=null){
			msg.append("<receiverid>").append(sendGiftReq.getReceiverid()).append("</receiverid>");
			msg.append("<giftid>").append(sendGiftReq.getGiftId()).append("</giftid>");
			String booktime = sendGiftReq.getBooktime();
			// A non-null booktime is wrapped in single quotes inside the element text, e.g. "1200"
			// becomes <booktime>'1200'</booktime>; null gives an empty element.
			msg.append("<booktime>").append(booktime!=null? "'"+booktime+"'" : "").append("</booktime>");
		}
		msg.append("</send-gift>");

		ProtocalUtilsBundles.log("send-gift Req xml:" + msg.toString());
		// The logged text is the same string that is encoded and returned, without a length
		// prefix.
		return msg.toString().getBytes();
	}
}
