/*
 * Serializable single-file download response pairing a resource id with the file's raw bytes.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 单个文件下载响应
 */
public class SingleFileDownloadResp implements Serializable {
	private static final long serialVersionUID = -5482042265918332264L;

	private int resourceId;
	/**
	 * Null until setData is called; setData and getData share the same array, with no copy.
	 */
	private byte[] data;

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
