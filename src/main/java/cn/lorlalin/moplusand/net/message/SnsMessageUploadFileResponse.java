/*
 * Holds a parsed upload reply; its UploadFileResp starts empty, so a parser can fill it in place.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.UploadFileResp;

public class SnsMessageUploadFileResponse extends SnsMessageResp {
	
	private UploadFileResp uploadResp = new UploadFileResp();

	public UploadFileResp getUploadResp() {
		return uploadResp;
	}

	public void setUploadResp(UploadFileResp uploadResp) {
		this.uploadResp = uploadResp;
	}

		
}
