/*
 * Serializable resume-download request with no fields of its own; construction stamps command id
 * 22.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 断点续传下载请求
 */
public class ResumeFromBPDownloadReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -7436122902465144305L;

	public ResumeFromBPDownloadReq() {
		setCommandId(22);
	}
}
