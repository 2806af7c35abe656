/*
 * Holds one album photo's ids at four sizes, its name, description, frame id and review state,
 * plus four transient Bitmaps for loaded images. The ids survive serialization while the bitmaps
 * come back null, so a restored object keeps the ids but has no images until the bitmap setters
 * are called again. All setters store their input unchecked.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 功能：相册图片资料信息
 */
public class PhotoInfo implements Serializable {
	/**
	 * Kept fixed so stored photo records stay compatible.
	 */
	private static final long serialVersionUID = 5688527059420919715L;
	//图片ID
	private int photoid;
    //小头像图片ID
    private int sphotoid;
    //中头像图片ID
    private int mphotoid;
    //大头像图片ID
    private int bphotoid;
    //图片名称
    private String name;
    //图片描述
    private String desc;
	//头像框ID
	private int frameid;
	//是否审核过，0未审核，1审核失败，2审核成功
	private int rank;
	
	public int getPhotoid() {
		return photoid;
	}

	public void setPhotoid(int photoid) {
		this.photoid = photoid;
	}

    public int getSphotoid() {
        return sphotoid;
    }

    public void setSphotoid(int sphotoid) {
        this.sphotoid = sphotoid;
    }

    public int getMphotoid() {
        return mphotoid;
    }

    public void setMphotoid(int mphotoid) {
        this.mphotoid = mphotoid;
    }

    public int getBphotoid() {
        return bphotoid;
    }

    public void setBphotoid(int bphotoid) {
        this.bphotoid = bphotoid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getFrameid() {
		return frameid;
	}

	public void setFrameid(int frameid) {
		this.frameid = frameid;
	}

	/**
	 * Rank holds the review state as a plain int; the setter accepts any value, so codes outside
	 * the documented 0 to 2 pass through unchecked.
	 */
	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
	
    /**
     * Transient since Bitmap is not Serializable; these four fields have package access, so
     * same-package code may bypass the setters.
     */
    transient Bitmap photoBitmap;
    transient Bitmap sphotoBitmap;
    transient Bitmap mphotoBitmap;
    transient Bitmap bphotoBitmap;
    
    public Bitmap getPhotoBitmap() {
		return photoBitmap;
	}

	public void setPhotoBitmap(Bitmap photoBitmap) {
		this.photoBitmap = photoBitmap;
	}
    
    public Bitmap getSphotoBitmap() {
		return sphotoBitmap;
	}

	public void setSphotoBitmap(Bitmap sphotoBitmap) {
		this.sphotoBitmap = sphotoBitmap;
	}

	public Bitmap getMphotoBitmap() {
		return mphotoBitmap;
	}

	public void setMphotoBitmap(Bitmap mphotoBitmap) {
		this.mphotoBitmap = mphotoBitmap;
	}

	public Bitmap getBphotoBitmap() {
		return bphotoBitmap;
	}

	public void setBphotoBitmap(Bitmap bphotoBitmap) {
		this.bphotoBitmap = bphotoBitmap;
	}

	

}
