/*
 * Returns the result of adding a photo: the photo's info plus the album and frame ids, an album
 * timestamp, and type and format bytes. photoInfo is created with the object, so getPhotoInfo
 * returns a non-null empty entry even when the sender never set it. The ids and bytes read 0 when
 * unset.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.PhotoInfo;

import java.io.Serializable;

/**PhotoAddResp
 * 添加一个照片响应
 * 
 */
public class PhotoAddResp implements Serializable {
    
    private static final long serialVersionUID = -5860171646405075586L;

    /**
     * Built at construction; setPhotoInfo replaces the reference, and passing null makes the
     * getter return null.
     */
    private PhotoInfo photoInfo = new PhotoInfo();
    
    private int albumid;
    
    private int frameid;

    /**
     * Kept as text; nothing here parses it.
     */
    private String albumtimestamp;
    
    /**
     * type and format are bytes with no defined values here; unset, both read 0.
     */
    private byte type;

    private byte format;

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(PhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }
    public int getAlbumid() {
        return albumid;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }
    public int getFrameid() {
        return frameid;
    }

    public void setFrameid(int frameid) {
        this.frameid = frameid;
    }
    public String getAlbumtimestamp() {
        return albumtimestamp;
    }

    public void setAlbumtimestamp(String albumtimestamp) {
        this.albumtimestamp = albumtimestamp;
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

    public void setFormat(byte format) {
        this.format = format;
    }

}
