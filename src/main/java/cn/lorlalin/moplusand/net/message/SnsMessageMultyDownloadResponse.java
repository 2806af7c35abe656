/*
 * Holds the parsed reply to a multi-file download request: a MultyFileDownloadResp created empty
 * at construction and replaceable through its setter, plus accessors that expose and replace the
 * inherited response head.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.MultyFileDownloadResp;

/**
 * 多文件请求命令回复
 */
public class SnsMessageMultyDownloadResponse extends SnsMessageResp{
	private MultyFileDownloadResp multyFileDownloadResp = new MultyFileDownloadResp();
	@Override
	public SnsRespHead getSnsRespHead() {
		return snsRespHead;
	}
	public void setSnsRespHead(SnsRespHead snsRespHead) {
		this.snsRespHead = snsRespHead;
	}
	public MultyFileDownloadResp getMultyFileDownloadResp() {
		return multyFileDownloadResp;
	}
	public void setMultyFileDownloadResp(MultyFileDownloadResp multyFileDownloadResp) {
		this.multyFileDownloadResp = multyFileDownloadResp;
	}
}
