/*
 * Serializable file-upload response holding only a resource id with a getter and setter.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 单个文件上传响应
 */
public class UploadFileResp implements Serializable {
	private static final long serialVersionUID = -2951209840642376069L;

	private int resourceId;

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}
}
