/*
 * Serializable photo-delete response holding a photo id, an album id and an album timestamp
 * string, all with setters only.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 删除照片响应
 */
public class PhotoDeleteResp implements Serializable {
	private static final long serialVersionUID = -2659072768610982897L;

	private int photoid;
	private int albumid;
	private String albumtimestamp;

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public void setAlbumtimestamp(String albumtimestamp) {
		this.albumtimestamp = albumtimestamp;
	}
}
