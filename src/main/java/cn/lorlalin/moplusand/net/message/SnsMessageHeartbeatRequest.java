/*
 * Builds the heartbeat request as one self-closing XML element and returns its bytes. The element
 * name depends on the HeartbeatReq long-beat flag. toBytes then appends the header attributes from
 * the inherited request head, and a cellid/location pair chosen from coordinates or from the cell
 * list. It finishes with an empty pushid and, for short beats only, a nettype attribute.
 * escapeAttr is applied only to the location text. toBytes reads the inherited snsReqHead, so it
 * has to hold a head with its SnsHead by the time toBytes is called.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.HeartbeatReq;
import cn.lorlalin.moplusand.common.message.iteminfo.LocationInfo;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 心跳请求
 * 
 */
public class SnsMessageHeartbeatRequest extends SnsMessageReq {
	/**
	 * Starts as an empty HeartbeatReq, so toBytes can run on its initial values until
	 * setHeartbeatReq replaces it.
	 */
	private HeartbeatReq heartbeatReq = new HeartbeatReq();

	public SnsMessageHeartbeatRequest() {
	}

	@Override
	public SnsReqHead getSnsReqHead() {
		return snsReqHead;
	}

	@Override
	public void setSnsReqHead(SnsReqHead snsReqHead) {
		this.snsReqHead = snsReqHead;
	}

	public HeartbeatReq getHeartbeatReq() {
		return heartbeatReq;
	}

	public void setHeartbeatReq(HeartbeatReq heartbeatReq) {
		this.heartbeatReq = heartbeatReq;
	}

	// <heartbeat
	// from='' to='' sid='' seqid='' cellid='' location='' pushid='' />
	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer();
		// The element name is chosen before any attribute, and the same flag later decides whether
		// nettype is appended.
		if (heartbeatReq.isLongHeartBeat())
			sb.append("<heartbeat ");
		else
			sb.append("<shortbeat ");
		// 发送协议的SnsHead包Tag段
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		// Concatenating with "" turns the sequence id into text, so seqid is written quoted even
		// when it is zero.
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		// A null from or to becomes an empty quoted value, while a null sid becomes '0'.
		sb.append(" from=").append(strFrom != null ? ("'" + strFrom + "'") : "''")
				.append(" to=").append(strTo != null ? ("'" + strTo + "'") : "''")
				.append(" sid=").append(strSid != null ? ("'" + strSid + "'") : "'0'")
				.append(" seqid=").append("'").append(strSeqid).append("'");
		// Coordinates are used only when both are strictly greater than zero; e.g. latitude 31.2
		// and longitude 121.5 give cellid='121.5,31.2', longitude first. A zero or negative value
		// in either falls through to the cell list.
		if ((heartbeatReq.getLatitude() > 0.0) && (heartbeatReq.getLongitude() > 0.0)) {
			sb.append(" cellid=").append("'" + heartbeatReq.getLongitude() + "," + heartbeatReq.getLatitude() + "'");// 经纬度坐标
			String tem = heartbeatReq.getLocationInfo();
			// The location text is escaped and quoted only when non-empty; null and empty both
			// give location=''.
			sb.append(" location=").append(tem != null && tem.length() > 0 ? ("'" + escapeAttr(tem) + "'") : "''"); // 定位地址
		} else if (heartbeatReq.getLocationList().size() > 0) {
			ArrayList<LocationInfo> listLocation = heartbeatReq.getLocationList();
			StringBuffer cellidstr = new StringBuffer(" cellid='");
			for (Iterator<LocationInfo> iterator = listLocation.iterator(); iterator.hasNext();) {
				LocationInfo locationInfo = iterator.next();
				cellidstr.append(locationInfo.getMCC()).append(",")
						.append(locationInfo.getMNC()).append(",")
						.append(locationInfo.getLAC()).append(",")
						.append(locationInfo.getCellId());
				// The break stops after the first entry, so further cells in the list are not
				// sent.
				break;
			}
			sb.append(cellidstr).append("'").append(" location=").append("''");
		} else {
			// With neither coordinates nor cells, both attributes are still written, as empty
			// strings.
			sb.append(" cellid=").append("''").append(" location=").append("''");
		}
		sb.append(" pushid=''");
		// Only the short beat carries nettype; the long beat ends right after pushid.
		if (!heartbeatReq.isLongHeartBeat())
			sb.append(" nettype=").append("'").append(heartbeatReq.getNetType()).append("'");
		// 加包尾
		sb.append(" />");
		ProtocalUtilsBundles.log("heartbeat REQ: " + sb.toString());
		// getBytes() with no argument encodes in the platform default charset.
		return sb.toString().getBytes();
	}

	/**
	 * Replaces the five XML special characters with entities so a value stays inside its quoted
	 * attribute, e.g. "a'b" becomes "a&apos;b". A null value throws, so callers check for null
	 * first.
	 */
	private static String escapeAttr(String value) {
		// Capacity starts at the input length; each replaced character grows the buffer beyond it
		// as needed.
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
