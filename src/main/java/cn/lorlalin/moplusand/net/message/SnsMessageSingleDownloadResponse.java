/*
 * Holds a single-file download result: a SingleFileDownloadResp body plus the response head. Both
 * have setters, so a parser can swap either one.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.SingleFileDownloadResp;

/******************************
 单个文件的下载
 ******************************/
public class SnsMessageSingleDownloadResponse extends SnsMessageResp {

	private SingleFileDownloadResp singleFileDownloadResp;

	public SnsMessageSingleDownloadResponse() {
		super();
		// The body starts as an empty object so the getter returns a usable instance.
		this.singleFileDownloadResp = new SingleFileDownloadResp();
	}

	public SnsRespHead getSnsRespHead() {
		return snsRespHead;
	}


	/**
	 * Replacing the head also changes what getSnsRespHead returns, since both use the inherited
	 * field.
	 */
	public void setSnsRespHead(SnsRespHead snsRespHead) {
		this.snsRespHead = snsRespHead;
	}


	public SingleFileDownloadResp getSingleFileDownloadResp() {
		return singleFileDownloadResp;
	}

	public void setSingleFileDownloadResp(
			SingleFileDownloadResp singleFileDownloadResp) {
		this.singleFileDownloadResp = singleFileDownloadResp;
	}
	

}
