/*
 * Serializes a delete-photo request as one self-closing photo-delete element. toBytes writes the
 * header attributes from the inherited request head, then the photoid from the PhotoDeleteReq. The
 * constructor argument replaces the field's initial empty instance and there is no setter, so the
 * payload is fixed once the object is built.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PhotoDeleteReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 删除照片<br/>
 * <img src='urn:photo-delete' />
 */
public class SnsMessagePhotoDeleteRequest extends SnsMessageReq {
	// photoid 相片id
	private PhotoDeleteReq photoDeleteReq = new PhotoDeleteReq();

	public SnsMessagePhotoDeleteRequest(PhotoDeleteReq photoDeleteReq) {
		this.photoDeleteReq = photoDeleteReq;
	}

	public PhotoDeleteReq getPhotoDeleteReq() {
		return photoDeleteReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<photo-delete ");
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
				.append(" photoid=").append("'").append(photoDeleteReq.getPhotoid()).append("'")
				.append(" />");
		ProtocalUtilsBundles.log("photo-delete Req xml:" + sb.toString());
		// Unlike the download request, no length prefix is added; the bytes use the platform
		// default charset.
		return sb.toString().getBytes();
	}
}
