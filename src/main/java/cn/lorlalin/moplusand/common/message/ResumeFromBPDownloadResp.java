/*
 * Serializable resume-download response type that declares no fields besides its serialVersionUID.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 断点续传下载响应
 */
public class ResumeFromBPDownloadResp implements Serializable {
	private static final long serialVersionUID = -3652239010958931471L;
}
