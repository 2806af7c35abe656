/*
 * Serializable photo-list response holding a user id, album id, count and a list of PhotoInfo.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表响应
 */
public class PhotoListResp implements Serializable {
	private static final long serialVersionUID = -6968773948386492784L;

	private int userId;
	private int albumid;
	private int count;
	/**
	 * Starts empty with no setter, so entries go in through getPhotoList; count is set separately
	 * and is not checked against its size.
	 */
	private List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<PhotoInfo> getPhotoList() {
		return photoList;
	}
}
