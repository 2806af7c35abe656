/*
 * Holds a photo-ranking response: the inherited response head plus a PhotoRankResp body, which the
 * constructor creates empty so callers can fill it through the getter.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.PhotoRankResp;

public class SnsMessagePhotoRankResponse extends SnsMessageResp {


	private PhotoRankResp photoRankResp;


	public SnsMessagePhotoRankResponse() {
		super();
		this.photoRankResp = new PhotoRankResp();
	}

	public PhotoRankResp getPhotoRankResp() {
		return photoRankResp;
	}
	public void setPhotoRankResp(PhotoRankResp photoRankResp) {
		this.photoRankResp = photoRankResp;
	}
}
