/*
 * Describes one file in a multi-file download: the resource id to fetch, its URL and the
 * requesting user's id, carried as a serializable bean.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * 多文件下载中的一个文件
 */
public class FilesReqInfo implements Serializable {
	private static final long serialVersionUID = 2737655151384812614L;

	private int resourceId;
	private String url;
	private int userId;

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public String getUrl() {
		return url;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
