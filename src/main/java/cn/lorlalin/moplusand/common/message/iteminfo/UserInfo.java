/*
 * Holds one user's profile as a serializable bean shared by profile, friend-list, search and event
 * responses. CoreHandler caches these objects in the logic singletons and later fills bphotoBitmap
 * in place for users inside the current list window, so the same instance is what the UI reads
 * back. Most fields are raw protocol values: codes travel as byte or short, and dates, distance
 * and location as strings.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = -8269336496167379839L;

	/**
	 * Matched against an operated user's id when CoreHandler removes a successfully deleted friend
	 * from the cached list, so duplicates with the same id are all removed.
	 */
	private int id;
	private String timestamp;
	private String password;
	private String name;
	private String nickname;
	private String signature;
	/**
	 * The byte fields here and below hold codes in the range -128 to 127; no mapping of codes to
	 * meanings is made in this class.
	 */
	private byte gender;
	private int age;
	private String birthday;
	private byte constellationId;
	private byte rank;
	/**
	 * After a successful set-as-head-photo result, CoreHandler writes the chosen photo id here on
	 * the cached own profile before re-requesting it, so the UI sees the new head photo without
	 * waiting for that fetch.
	 */
	private int photoId;
	private int sphotoId;
	private int mphotoId;
	/**
	 * Resource id that CoreHandler passes to the file utilities to load bphotoBitmap for search
	 * results, both friend lists and the event list's user.
	 */
	private int bphotoId;
	private int albumid;
	private String location;
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;
	private byte interest;
	private int point;
	/**
	 * Kept as text, so any sorting or arithmetic on it needs parsing by the caller.
	 */
	private String distance;
	private String introSelf;
	private int groupId;
	private byte block;
	private byte relation;
	private byte mobileStatus;
	private String mobilePhone;
	private int glamour;
	private int fans;
	/**
	 * A short, unlike the byte status fields above, so values outside the byte range fit here.
	 */
	private short vblogStatus;
	private String vblogAccount;
	private String vNickName;
	/**
	 * No code here edits these binding fields in place; after a successful weibo bind CoreHandler
	 * requests the own profile again instead.
	 */
	private String accessToken;
	private String accessTokensecret;
	private String vblogUrl;
	/**
	 * Transient and excluded from serialization; it is set only for users inside the window when
	 * icons are handled, so users outside the window keep whatever value they had, including null.
	 */
	private transient Bitmap bphotoBitmap;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public byte getGender() {
		return gender;
	}

	public void setGender(byte gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public byte getConstellationId() {
		return constellationId;
	}

	public void setConstellationId(byte constellationId) {
		this.constellationId = constellationId;
	}

	public byte getRank() {
		return rank;
	}

	public void setRank(byte rank) {
		this.rank = rank;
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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public byte getInterest() {
		return interest;
	}

	public void setInterest(byte interest) {
		this.interest = interest;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getIntroSelf() {
		return introSelf;
	}

	public void setIntroSelf(String introSelf) {
		this.introSelf = introSelf;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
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

	public byte getMobileStatus() {
		return mobileStatus;
	}

	public void setMobileStatus(byte mobileStatus) {
		this.mobileStatus = mobileStatus;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public int getGlamour() {
		return glamour;
	}

	public void setGlamour(int glamour) {
		this.glamour = glamour;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public short getVblogStatus() {
		return vblogStatus;
	}

	public void setVblogStatus(short vblogStatus) {
		this.vblogStatus = vblogStatus;
	}

	public String getVblogAccount() {
		return vblogAccount;
	}

	public void setVblogAccount(String vblogAccount) {
		this.vblogAccount = vblogAccount;
	}

	public String getVNickName() {
		return vNickName;
	}

	public void setVNickName(String vNickName) {
		this.vNickName = vNickName;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessTokensecret() {
		return accessTokensecret;
	}

	public void setAccessTokensecret(String accessTokensecret) {
		this.accessTokensecret = accessTokensecret;
	}

	public String getVblogUrl() {
		return vblogUrl;
	}

	public void setVblogUrl(String vblogUrl) {
		this.vblogUrl = vblogUrl;
	}

	public Bitmap getBphotoBitmap() {
		return bphotoBitmap;
	}

	public void setBphotoBitmap(Bitmap bphotoBitmap) {
		this.bphotoBitmap = bphotoBitmap;
	}
}
