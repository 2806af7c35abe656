/*
 * Serializes a photo-rank request as one self-closing photo-rank element: header attributes from
 * the inherited request head, then photoid and rank from the PhotoRankReq passed to the
 * constructor, with no setter to change it later.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PhotoRankReq;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

/**
 * 更新个相片排名<br/>
 * <img src='urn:photo-rank' />
 */
public class SnsMessagePhotoRankRequest extends SnsMessageReq {
	// <photo-rank photoid="1122" rank="2"/>
	// photoid 相片id
	// rank 位置，1开始，值为0表示删除
	private PhotoRankReq photoRankReq = new PhotoRankReq();

	public SnsMessagePhotoRankRequest(PhotoRankReq photoRankReq) {
		this.photoRankReq = photoRankReq;
	}

	public PhotoRankReq getPhotoRankReq() {
		return photoRankReq;
	}

	@Override
	public byte[] toBytes() {
		StringBuffer sb = new StringBuffer("<photo-rank ");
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
				.append(" photoid=").append("'").append(photoRankReq.getPhotoid()).append("'")
				.append(" rank=").append("'").append(photoRankReq.getRank()).append("'")
				.append(" />");
		ProtocalUtilsBundles.log("photo-rank Req xml:" + sb.toString());
		return sb.toString().getBytes();
	}
}
