/*
 * Serializable multi-file download response holding a count and a list of SingleFileDownloadResp
 * entries.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 多文件下载响应: 服务器有的文件, 按返回顺序
 */
public class MultyFileDownloadResp implements Serializable {
	private static final long serialVersionUID = 6712709147685436477L;

	/**
	 * Set separately from fileList; nothing here keeps it equal to fileList.size().
	 */
	private int count;
	/**
	 * setFileList stores the given list by reference, replacing the initial empty one.
	 */
	private List<SingleFileDownloadResp> fileList = new ArrayList<SingleFileDownloadResp>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<SingleFileDownloadResp> getFileList() {
		return fileList;
	}

	public void setFileList(List<SingleFileDownloadResp> fileList) {
		this.fileList = fileList;
	}
}
