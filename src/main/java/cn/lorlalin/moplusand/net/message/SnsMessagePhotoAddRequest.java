/*
 * Serializes an add-photo request as one self-closing photo-add element. toBytes writes the
 * inherited header attributes, then albumid, photoid, frameid, desc, type and format from the
 * PhotoAddReq. Only desc goes through escapeAttr, so its free text stays inside its quoted
 * attribute. The constructor argument replaces the field's initial empty PhotoAddReq, so passing
 * null leaves the field null.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PhotoAddReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 添加个相片<br/>
 * <img src='urn:photo-add' />
 */
public class SnsMessagePhotoAddRequest extends SnsMessageReq {
	// <photo-add photoid="1122" albumid="1123" desc="说明" type="相片"/>
	// photoid 相片id
	// albumid file 的id
	private PhotoAddReq photoAddReq = new PhotoAddReq();

	/**
	 * The initializer's instance is discarded here; a null argument makes toBytes fail when it
	 * reads the first content field.
	 */
	public SnsMessagePhotoAddRequest(PhotoAddReq photoAddReq) {
		this.photoAddReq = photoAddReq;
	}

	public PhotoAddReq getPhotoAddReq() {
		return photoAddReq;
	}

	public void setPhotoAddReq(PhotoAddReq photoAddReq) {
		this.photoAddReq = photoAddReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<photo-add ");
		// 发送协议的SnsHead包Tag段
		String strFrom = snsReqHead.getSnsHead().getFrom();
		String strTo = snsReqHead.getSnsHead().getTo();
		String strSid = snsReqHead.getSnsHead().getSid();
		String strSeqid = "" + snsReqHead.getSnsHead().getSeqid();
		sb.append(" from=").append(strFrom != null ? ("'" + strFrom + "'") : "''")
				.append(" to=").append(strTo != null ? ("'" + strTo + "'") : "''")
				.append(" sid=").append(strSid != null ? ("'" + strSid + "'") : "'0'")
				.append(" seqid=").append("'").append(strSeqid).append("'")
		// 内容段
				.append(" albumid=").append("'").append(photoAddReq.getAlbumid()).append("'")
				.append(" photoid=").append("'").append(photoAddReq.getPhotoid()).append("'")
				.append(" frameid=").append("'").append(photoAddReq.getFrameid()).append("'")
				.append(" desc=").append("'")
				.append(photoAddReq.getDesc() != null ? escapeAttr(photoAddReq.getDesc()) : "").append("'")
				.append(" type=").append("'").append(photoAddReq.getType()).append("'")
				.append(" format=").append("'").append(photoAddReq.getFormat()).append("'")
				.append(" />");
		ProtocalUtilsBundles.log("photo-add Req xml:" + sb.toString());
		return sb.toString().getBytes();
	}

	/**
	 * This uses the same entity mapping as the other request classes, e.g. "<b>" becomes
	 * "&lt;b&gt;". A null value throws.
	 */
	private static String escapeAttr(String value) {
		// Walks the text one char at a time; e.g. "it's" becomes "it&apos;s", which keeps the
		// single-quoted desc attribute closed.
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
