/*
 * Serializes a photo-list request as one self-closing photo-list element: header attributes from
 * the inherited request head, then userid and albumid from the PhotoListReq. The constructor or
 * setter supplies the request, replacing the field's initial empty instance. toBytes dereferences
 * it without a null check.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PhotoListReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 获取照片列表<br/>
 * <img src='urn:photo-list' />
 */
public class SnsMessagePhotoListRequest extends SnsMessageReq {
	// <photo-list albumid="1234" />
	// albumid 相册id
	private PhotoListReq photoListReq = new PhotoListReq();

	public SnsMessagePhotoListRequest(PhotoListReq photoListReq) {
		this.photoListReq = photoListReq;
	}

	public PhotoListReq getPhotoListReq() {
		return photoListReq;
	}

	public void setPhotoListReq(PhotoListReq photoListReq) {
		this.photoListReq = photoListReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<photo-list ");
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
				.append(" userid=").append("'").append(photoListReq.getUserId()).append("'")
				.append(" albumid=").append("'").append(photoListReq.getAlbumid()).append("'")
				.append(" />");
		ProtocalUtilsBundles.log("photo-list Req xml:" + sb.toString());
		return sb.toString().getBytes();
	}
}
