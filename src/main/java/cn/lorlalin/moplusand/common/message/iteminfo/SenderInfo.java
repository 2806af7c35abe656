/*
 * Describes a group message sender: identity, profile, photo and album ids, distance text, block
 * and relation flags and bound account fields, all stored as given by plain setters. Only bBitmap
 * is transient, so a deserialized sender keeps every id and string but no image. It mirrors
 * ChatUserInfo's profile fields, without chat history or an unread count.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 功能：发送用户信息的类(组播消息的发送者)
 */
public class SenderInfo implements Serializable{
	/**
	 * Fixed so serialized senders written earlier still deserialize; changing it makes old data
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8686368259337241218L;
	//发送者id
	private int id;
	//发送者用户名
	private String name;
	//查看用户详细资料时，显示用户昵称
	private String nickName;
	//性别
	private byte gender; //1男,2女
	//年龄
	private byte age;
	//头像id，决定名片上浮头像
    private int photoid;	
    private int sphotoid;
    private int mphotoid;
    private int bphotoid;
    private int albumid;
	//距离
	private String distance;
	//是否被屏蔽
	private byte block;			//0为不屏蔽，1为屏蔽
	//用户关系
	private byte relation;			//盟友关系		//0没有关系，1盟友


    /**
     * The six account fields are pass-through storage with no checks, so null or empty strings
     * come back from the getters unchanged.
     */
    private short vblogStatus;//是否绑定Vblog
    private String vblogAccount;//微博账号
    private String vNickName;//微博昵称
    private String accessToken;//微博唯一标示
    private String accessTokensecret;//微博唯一标示
    private String vblogUrl;//头像地址

    public short getVblogStatus() {
        return vblogStatus;
    }
    public String getVblogAccount() {
        return vblogAccount;
    }
    public String getVNickName() {
        return vNickName;
    }
    public String getAccessToken() {
        return accessToken;
    }
    public String getAccessTokensecret() {
        return accessTokensecret;
    }

    public String getVblogUrl() { return vblogUrl; }

    public void setVblogStatus(short vblogStatus) {
        this.vblogStatus = vblogStatus;
    }

    public void setVblogAccount(String vblogAccount) {
        this.vblogAccount = vblogAccount;
    }

    public void setVNickName(String vNickName) { this.vNickName = vNickName; }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokensecret(String accessTokensecret) {
        this.accessTokensecret = accessTokensecret;
    }

    public void setVblogUrl(String vblogUrl) {
        this.vblogUrl = vblogUrl;
    }

    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public byte getGender() {
		return gender;
	}

	public void setGender(byte gender) {
		this.gender = gender;
	}

	/**
	 * Age is a byte here, range -128 to 127, while ChatUserInfo keeps an int; filling this from an
	 * int needs a cast that wraps, so 200 becomes -56.
	 */
	public byte getAge() {
		return age;
	}

	public void setAge(byte age) {
		this.age = age;
	}
	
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

	public int getAlbumid() {
		return albumid;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public byte getBlock() {
		return block;
	}

	public void setBlock(byte block) {
		this.block = block;
	}

	public byte getRelation() {
		return relation;
	}

	/**
	 * Relation and block are stored as raw bytes; codes other than 0 or 1 are kept unchanged.
	 */
	public void setRelation(byte relation) {
		this.relation = relation;
	}
	
    /**
     * Transient because Bitmap is not Serializable, so it is null after deserialization; it has
     * package access, so same-package code may set it directly.
     */
    transient Bitmap bBitmap;

	public Bitmap getbBitmap() {
		return bBitmap;
	}

	public void setbBitmap(Bitmap bBitmap) {
		this.bBitmap = bBitmap;
	}

}
