/*
 * Holds the parsed delete-photo reply in a PhotoDeleteResp that is created empty at construction
 * and replaced through its setter.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PhotoDeleteResp;

/**
 * 删除照片回复
 */
public class SnsMessagePhotoDeleteResponse extends SnsMessageResp {
	private PhotoDeleteResp photoDeleteResp = new PhotoDeleteResp();

	public PhotoDeleteResp getPhotoDeleteResp() {
		return photoDeleteResp;
	}

	public void setPhotoDeleteResp(PhotoDeleteResp photoDeleteResp) {
		this.photoDeleteResp = photoDeleteResp;
	}

}
