package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PhotoListResp;

/**
 * 获取相片列表回复<br/>
 * <img src='urn:photo-list-resp' />
 */
public class SnsMessagePhotoListResponse extends SnsMessageResp {
	// <photo-list albumid="相片"
	// lasttimestamp="更新时间戳，用于列表刷新，如果没有更新不返回列表"
	// code="0"> 正常 404 不存在
	// <photo photoid="1122" format="" frameid="123" type="相片" desc="说明">
	// <item resourceid="3c696393d4ab9234dc27a79b18c4bc4c2672276b" url="/obs/datas/user.png"
	// gzip=""/>
	// </photo>
	// <photo photoid="1234" format="" frameid="123" type="相片" desc="">
	// <item resourceid="3c696393d4ab9234dc27a79b18c4bc4c2672276b" url="/obs/datas/user.png"
	// gzip=""/>
	// </photo>
	private PhotoListResp photoListResp = new PhotoListResp();

	/**
	 * This returns the object created at construction until setPhotoListResp replaces it. The
	 * photo list may be absent when lasttimestamp shows no update.
	 */
	public PhotoListResp getPhotoListResp() {
		return photoListResp;
	}

	public void setPhotoListResp(PhotoListResp photoListResp) {
		this.photoListResp = photoListResp;
	}

}
