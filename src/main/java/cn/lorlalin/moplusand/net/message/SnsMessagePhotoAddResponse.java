/*
 * Holds the parsed add-photo reply in a PhotoAddResp created empty at construction, so
 * getPhotoAddResp returns a non-null object until setPhotoAddResp assigns another.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PhotoAddResp;

/**
 * 添加个相片回复<br/>
 * <img src='urn:photo-add-resp' />
 */
public class SnsMessagePhotoAddResponse extends SnsMessageResp {
	// <photo-add-resp photo-cover="item/file" photoid="1122" code="0"/>
	// photo-cover 相册封面
	private PhotoAddResp photoAddResp = new PhotoAddResp();

	public PhotoAddResp getPhotoAddResp() {
		return photoAddResp;
	}

	public void setPhotoAddResp(PhotoAddResp photoAddResp) {
		this.photoAddResp = photoAddResp;
	}

}
