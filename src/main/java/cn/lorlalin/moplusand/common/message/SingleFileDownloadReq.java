/*
 * Serializable single-file download request stamped with command id 26, naming the file by a byte
 * type, a resource id and a url string.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 单个文件下载请求
 */
public class SingleFileDownloadReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -3534126400487876095L;

	private byte type;
	private int resourceId;
	/**
	 * Stored as given; nothing here checks it against resourceId.
	 */
	private String url;

	public SingleFileDownloadReq() {
		setCommandId(26);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
