/*
 * Bundles one user's identity, profile, photo ids, distance text, block and relation flags, bound
 * account fields, chat history and unread count into a single serializable object filled through
 * plain setters. The four Bitmap fields are excluded from serialization, so a copy that was
 * written and read back keeps every id but has no images until they are set again. No setter
 * validates or converts its input.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 功能：聊天列表的用户资料信息
 */
public class ChatUserInfo implements Serializable{
	/**
	 * Kept constant so serialized instances written before a field change still deserialize;
	 * altering it makes old data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 665262761227620419L;
	//用户id
	private int id;
	//用户名
	private String name;
	//用户昵称
	private String nickname;
	//性别
	private byte gender; //1男,2女
	//年龄
	private int age;
    //用户头像id
    private int photoId;				//名片头像
    private int sphotoId;				//小头像
    private int mphotoId;				//中头像
    private int bphotoId;				//大头像
    private int albumid;
	//用户距离
	private String distance; 
	//是否被屏蔽
	private byte block;			//0为不屏蔽，1为屏蔽
	//用户关系
	private byte relation;			//盟友关系		//0没有关系，1盟友		
	//聊天记录
	ChatHistory chatHistory = new ChatHistory();
    //未读消息数量
    int unReadMsgNum;

    /**
     * These six account fields are plain pass-through storage: setters assign without checks, so
     * null or empty strings come back unchanged from the getters.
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

    /**
     * unReadMsgNum has package access, so same-package code can change it without this setter;
     * nothing here keeps it non-negative.
     */
    public int getUnReadMsgNum() {
		return unReadMsgNum;
	}
	public void setUnReadMsgNum(int unReadMsgNum) {
		this.unReadMsgNum = unReadMsgNum;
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
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public byte getGender() {
		return gender;
	}
	public void setGender(byte gender) {
		this.gender = gender;
	}
	/**
	 * Age is an int here but a byte in SenderInfo, so copying a value above 127 across needs a
	 * cast that wraps; for example, 200 becomes -56.
	 */
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getPhotoId() {
		return photoId;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	
	public int getSphotoId() {
		return sphotoId;
	}
	public void setSphotoId(int sphotoId) {
		this.sphotoId = sphotoId;
	}
	public int getMphotoId() {
		return mphotoId;
	}
	public void setMphotoId(int mphotoId) {
		this.mphotoId = mphotoId;
	}
	public int getBphotoId() {
		return bphotoId;
	}
	public void setBphotoId(int bphotoId) {
		this.bphotoId = bphotoId;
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
	public void setRelation(byte relation) {
		this.relation = relation;
	}
	/**
	 * Starts as a fresh ChatHistory, so it is non-null until setChatHistory(null) is called; the
	 * field is not transient, so serialization also writes the whole history, which needs its
	 * class to be serializable.
	 */
	public ChatHistory getChatHistory() {
		return chatHistory;
	}
	public void setChatHistory(ChatHistory chatHistory) {
		this.chatHistory = chatHistory;
	}
	
    /**
     * Transient because Bitmap is not Serializable; without it, writing this object throws
     * NotSerializableException. After deserialization all four are null.
     */
    transient Bitmap bitmap;		//在线图片
    transient Bitmap sbitmap;		//在线图片
    transient Bitmap mbitmap;		//在线图片
    transient Bitmap bbitmap;		//在线图片
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public Bitmap getSbitmap() {
		return sbitmap;
	}
	public void setSbitmap(Bitmap sbitmap) {
		this.sbitmap = sbitmap;
	}
	public Bitmap getMbitmap() {
		return mbitmap;
	}
	public void setMbitmap(Bitmap mbitmap) {
		this.mbitmap = mbitmap;
	}
	public Bitmap getBbitmap() {
		return bbitmap;
	}
	public void setBbitmap(Bitmap bbitmap) {
		this.bbitmap = bbitmap;
	}
	
}
