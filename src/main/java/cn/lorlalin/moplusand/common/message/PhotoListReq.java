/*
 * Serializable photo-list query stamped with command id 17, holding a user id and an album id with
 * getters and setters.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 浏览相册列表请求
 */
public class PhotoListReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -8854225241365118659L;

	private int userId;
	private int albumid;

	public PhotoListReq() {
		setCommandId(17);
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAlbumid() {
		return albumid;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}
}
