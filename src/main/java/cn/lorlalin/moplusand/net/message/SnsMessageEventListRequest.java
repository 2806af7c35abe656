/*
 * Builds the event-list request as a self-closing XML element: the head's from, to, sid and seqid,
 * then timestamp, type, user id and event type from the wrapped EventListReq. The constructor and
 * setter store the EventListReq as given, so it must be non-null, and the head must be set, before
 * toBytes is called.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.EventListReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class SnsMessageEventListRequest extends SnsMessageReq {

	EventListReq eventListReq;
	public SnsMessageEventListRequest(EventListReq eventListReq){
		this.eventListReq = eventListReq;
	}
	public EventListReq getEventListReq() {
		return eventListReq;
	}

	public void setEventListReq(EventListReq eventListReq) {
		this.eventListReq = eventListReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer();
		sb.append("<event-list ");
	 
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		sb.append(" from=").append(
				(strFrom != null) ? ("'" + strFrom + "'") : ("''")).append(
				" to=")
				.append(
						(strTo != null) ? ("'" + strTo + "'") : ("''"));
		// Timestamp is the only payload value with a null guard and is written as timestamp=''
		// when absent. For example, with a null from, to and sid and seqid 5, the text begins
		// <event-list  from='' to='' sid='0' seqid='5' timestamp=''.
		sb.append(" sid=")
				.append(
						(strSid != null) ? ("'" + strSid + "'") : ("'0'"))
				.append(" seqid=").append("'").append(strSeqid)
				.append("'")
				.append(" timestamp=").append("'").append((eventListReq.getTimestamp() == null ? "" : eventListReq.getTimestamp())).append("'")
				.append(" type=").append("'").append((eventListReq.getType())).append("'")
				.append(" userid=").append("'").append((eventListReq.getUserId())).append("'")
				.append(" eventtype=").append("'").append((eventListReq.getEventType())).append("'")
				.append(" />");
		// Logs the full XML, then returns it encoded with the platform default charset.
		ProtocalUtilsBundles.log("event-list Req xml:" + sb.toString());
		return sb.toString().getBytes();
	}

}
