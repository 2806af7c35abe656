/*
 * Builds the client's acknowledgement of a pushed chat message as one self-closing send-message
 * element. The element echoes the request head's addressing fields. It then carries either
 * result='1' with the message id, or result='0' with a fixed error code and text.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PushSendMessageReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessagePushSendMessageRequest extends SnsMessageReq {

	PushSendMessageReq pushSendMessageReq;
	/**
	 * Only the value 1 counts as success in toBytes; every other value produces errorcode='1000'.
	 */
	int result;

	public SnsMessagePushSendMessageRequest(PushSendMessageReq req,int result) {
		super();
		this.pushSendMessageReq = req;
		this.result = result;
	}

	public PushSendMessageReq getPushSendMessageReq() {
		return pushSendMessageReq;
	}

	public void setPushSendMessageReq(PushSendMessageReq pushSendMessageReq) {
		this.pushSendMessageReq = pushSendMessageReq;
	}

	@Override
	public byte[] toBytes() {


		StringBuffer msg = new StringBuffer();
		msg.append("<send-message ");
		SnsHead head = snsReqHead.getSnsHead();
		String from = head.getFrom();
		String to = head.getTo();
		String sid = head.getSid();
		String seqid = snsReqHead.getSnsHead().getSeqid()+"";

		// A null from or to gives '' and a null sid gives '0', so each attribute is always present
		// and quoted.
		msg.append(" from=").append(from!=null? "'"+from+"'" : "''");
		msg.append(" to=").append(to!=null? "'"+to+"'" : "''");
		msg.append(" sid=").append(sid!=null? "'"+sid+"'" : "'0'");
		msg.append(" seqid=").append("'"+seqid+"'");

		if(result == 1){
			msg.append(" result=").append("'1'");
			// A missing request yields messageid='0' rather than a NullPointerException.
			msg.append(" messageid=").append("'"+(pushSendMessageReq!=null?pushSendMessageReq.getMsgId():0)+"'");
		} else {
			msg.append(" result='0'");
			msg.append(" errorcode='1000'");
			msg.append(" errorinfo='push failure'");
		}
		msg.append(" />");

		ProtocalUtilsBundles.log("[PUSH]send-message Req xml:" + msg.toString());
		// The body is returned without a length prefix, encoded in the platform default charset.
		return msg.toString().getBytes();
	}

}
