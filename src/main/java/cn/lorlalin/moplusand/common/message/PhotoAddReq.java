/*
 * Serializable photo-add request stamped with command id 15, holding album, photo and frame ids, a
 * description, a byte type and format, and a file name.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 增加照片请求
 */
public class PhotoAddReq extends ReqHead implements Serializable {
	private static final long serialVersionUID = -6307818409836870729L;

	/**
	 * albumid, frameid, desc and format have getters only, so in this class they keep their
	 * defaults of 0, 0, null and 0.
	 */
	private int albumid;
	private int photoid;
	private int frameid;
	private String desc;
	private byte type;
	private byte format;
	private String filename;

	public PhotoAddReq() {
		setCommandId(15);
	}

	public int getAlbumid() {
		return albumid;
	}

	public int getPhotoid() {
		return photoid;
	}

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}

	public int getFrameid() {
		return frameid;
	}

	public String getDesc() {
		return desc;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getFormat() {
		return format;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
