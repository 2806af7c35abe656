/*
 * Builds the client's acknowledgement of a pushed notice as one self-closing notice element. The
 * element echoes the request head's from, to, sid and seqid. It then reports either success with
 * the notice id or a fixed failure code, depending on the result passed to the constructor.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PushNoticesMessageReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessagePushNoticeMessageRequest extends SnsMessageReq {

	PushNoticesMessageReq 	pushNoticesMessageReq;
	/**
	 * A value of 1 selects the success form in toBytes; any other value, including 0 or negatives,
	 * selects the failure form.
	 */
	int result;

	public SnsMessagePushNoticeMessageRequest(PushNoticesMessageReq req,int result) {
		super();
		this.pushNoticesMessageReq = req;
		this.result = result;
	}


	public PushNoticesMessageReq getPushNoticesMessageReq() {
		return pushNoticesMessageReq;
	}

	public void setPushNoticesMessageReq(PushNoticesMessageReq pushNoticesMessageReq) {
		this.pushNoticesMessageReq = pushNoticesMessageReq;
	}

	@Override
	public byte[] toBytes() {


		StringBuffer msg = new StringBuffer();
		msg.append("<notice ");
		SnsHead head = snsReqHead.getSnsHead();
		String from = head.getFrom();
		String to = head.getTo();
		String sid = head.getSid();
		String seqid = snsReqHead.getSnsHead().getSeqid()+"";

		// A null from or to becomes an empty quoted value, and a null sid becomes '0'; none of
		// these values is escaped.
		msg.append(" from=").append(from!=null? "'"+from+"'" : "''");
		msg.append(" to=").append(to!=null? "'"+to+"'" : "''");
		msg.append(" sid=").append(sid!=null? "'"+sid+"'" : "'0'");
		msg.append(" seqid=").append("'"+seqid+"'");

		if(result == 1){
			msg.append(" result=").append("'1'");
			// A null request still gives noticeid='0' instead of throwing, so the success form is
			// always complete.
			msg.append(" noticeid=").append("'"+(pushNoticesMessageReq!=null?pushNoticesMessageReq.getNoticeId():0)+"'");
		} else {
			msg.append(" result='0'");
			msg.append(" errorcode='1000'");
			msg.append(" errorinfo='push failure'");
		}
		msg.append(" />");

		ProtocalUtilsBundles.log("[PUSH]notice Req xml:" + msg.toString());
		// getBytes with no argument encodes with the platform default charset, and the text
		// carries no length prefix.
		return msg.toString().getBytes();
	}

}
