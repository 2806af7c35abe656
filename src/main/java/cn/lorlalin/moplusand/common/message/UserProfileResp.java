/*
 * Answers a user profile request by wrapping one UserInfo and exposing its properties through flat
 * getters and setters, each of which forwards a single call to the wrapped object. The response
 * keeps no profile values of its own, so every accessor reads or writes whatever UserInfo
 * userProfile points to at that moment. Because cloning is shallow, a copy and its original share
 * that UserInfo until one of them is given a new one through setUserProfile.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.io.Serializable;

public class UserProfileResp implements Serializable,Cloneable
{
	
	/**
	 * Keep this constant unchanged while serialized instances must stay readable; changing it
	 * makes deserialization of older data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 571923630292619212L;
	
    //个人信息
    private UserInfo userProfile = new UserInfo();

    @Override
    public UserProfileResp clone() throws CloneNotSupportedException
    {
        // Shallow: the clone gets the same userProfile reference, so setName on the clone also
        // changes getName on the original. If the two must diverge, give the clone its own
        // UserInfo through setUserProfile before editing it.
        return (UserProfileResp) super.clone();
    }
	
    public UserInfo getUserProfile() {
        // Returns the live UserInfo, so changes made through it appear in every delegating getter
        // here.
        return userProfile;
    }

    public void setUserProfile(UserInfo userProfile) {
        // Replaces the object that all accessors forward to; references taken earlier from
        // getUserProfile keep pointing to the old one. Passing null makes each delegating getter
        // and setter throw NullPointerException.
        this.userProfile = userProfile;
    }

    //当前用户ID
    public int getId() {
        // Reads through userProfile on each call instead of caching, so the value follows any
        // later setUserProfile.
        return userProfile.getId();
    }

    public void setId(int id) {
        this.userProfile.setId(id);
    }

    public String getTimestamp() {
        return userProfile.getTimestamp();
    }

    public void setTimestamp(String timestamp) {
        this.userProfile.setTimestamp(timestamp);
    }

    //当前密码
    public String getPassword() {
        // The password sits in the same UserInfo as the public profile fields, so a clone of this
        // response shares it too.
        return userProfile.getPassword();
    }

    public void setPassword(String password) {
        this.userProfile.setPassword(password);
    }

    // 用户的真实姓名
    public String getName() {
        return userProfile.getName();
    }

    public void setName(String name) {
        this.userProfile.setName(name);
    }

    // 用户昵称
    public String getNickname() {
        // The nickname is a separate property from getName's real name and from the microblog
        // nickname written by setVNickName.
        return userProfile.getNickname();
    }

    public void setNickname(String nickname) {
        this.userProfile.setNickname(nickname);
    }

    // 个性签名
    public String getSignature() {
        return userProfile.getSignature();
    }

    public void setSignature(String signature) {
        this.userProfile.setSignature(signature);
    }

    // 性别
    public byte getGender() {
        return userProfile.getGender();
    }

    public void setGender(byte gender) {
        this.userProfile.setGender(gender);
    }

    /**
     * Age is an int here, while gender, rank and constellation use byte.
     */
    public int getAge() {
        return this.userProfile.getAge();
    }

    /**
     * 设置年龄
     * @param age
     */
    public void setAge(int age) {
        this.userProfile.setAge(age);
    }

    //生日
    public String getBirthday() {
        return userProfile.getBirthday();
    }

    public void setBirthday(String birthday) {
        this.userProfile.setBirthday(birthday);
    }

    public byte getConstellationId() {
        // The constellation id is forwarded as stored; this class does not derive it from the
        // birthday.
        return userProfile.getConstellationId();
    }

    public void setConstellationId(byte constellationId) {
        this.userProfile.setConstellationId(constellationId);
    }

    // 用户等级
    public byte getRank() {
        return userProfile.getRank();
    }

    public void setRank(byte rank) {
        this.userProfile.setRank(rank);
    }

    //用户选择头像的照片ID
    public int getPhotoId() {
        return userProfile.getPhotoId();
    }

    public void setPhotoId(int photoId) {
        this.userProfile.setPhotoId(photoId);
    }

    public int getSphotoId() {
        // Each photo id has its own pair of accessors, and each setter forwards only to its own
        // UserInfo setter.
        return userProfile.getSphotoId();
    }

    public void setSphotoId(int sphotoId) {
        this.userProfile.setSphotoId(sphotoId);
    }

    public int getMphotoId() {
        return userProfile.getMphotoId();
    }

    public void setMphotoId(int mphotoId) {
        this.userProfile.setMphotoId(mphotoId);
    }

    public int getBphotoId() {
        return userProfile.getBphotoId();
    }

    public void setBphotoId(int bphotoId) {
        this.userProfile.setBphotoId(bphotoId);
    }

    //用户选择相册名称的照片ID
    public int getAlbumid() {
        return userProfile.getAlbumid();
    }

    public void setAlbumid(int albumid) {
        this.userProfile.setAlbumid(albumid);
    }

    public String getProvinceCode() {
        // Province and city codes and names are forwarded separately, and each setter here makes
        // only one call, so keeping a code and its name matched is left to UserInfo or the caller.
        return userProfile.getProvinceCode();
    }

    public void setProvinceCode(String provinceCode) {
        this.userProfile.setProvinceCode(provinceCode);
    }

    public String getProvinceName() {
        return userProfile.getProvinceName();
    }

    public void setProvinceName(String provinceName) {
        this.userProfile.setProvinceName(provinceName);
    }

    public String getCityCode() {
        return userProfile.getCityCode();
    }

    public void setCityCode(String cityCode) {
        this.userProfile.setCityCode(cityCode);
    }

    public String getCityName() {
        return userProfile.getCityName();
    }

    public void setCityName(String cityName) {
        this.userProfile.setCityName(cityName);
    }

    //用户的兴趣爱好
    public byte getInterest() {
        return userProfile.getInterest();
    }

    public void setInterest(byte interest) {
        this.userProfile.setInterest(interest);
    }

    // 该用户的积分
    public int getPoint() {
        return userProfile.getPoint();
    }

    public void setPoint(int point) {
        this.userProfile.setPoint(point);
    }

    public String getDistance() {
        // Distance is a String in this response, unlike the int distance in SearchReq, so it
        // passes through with no numeric handling.
        return userProfile.getDistance();
    }

    public void setDistance(String distance) {
        this.userProfile.setDistance(distance);
    }

    //自我介绍
    public String getIntroSelf() {
        return userProfile.getIntroSelf();
    }

    public void setIntroSelf(String introSelf) {
        this.userProfile.setIntroSelf(introSelf);
    }

    //群组的ID
    public int getGroupId() {
        return userProfile.getGroupId();
    }

    public void setGroupId(int groupId) {
        this.userProfile.setGroupId(groupId);
    }

    //屏蔽状态
    public byte getBlock() {
        // Block status passes through as a raw byte, and this class gives its values no meaning.
        return userProfile.getBlock();
    }

    public void setBlock(byte block) {
        this.userProfile.setBlock(block);
    }

    //与当前用户的关系
    public byte getRelation() {
        return userProfile.getRelation();
    }

    public void setRelation(byte relation) {
        this.userProfile.setRelation(relation);
    }

    //手机号
    public String getMobilePhone() {
        return userProfile.getMobilePhone();
    }

    public void setMobilePhone(String mobilePhone) {
        this.userProfile.setMobilePhone(mobilePhone);
    }

    //手机绑定状态
    public byte getMobileStatus() {
        return userProfile.getMobileStatus();
    }

    public void setMobileStatus(byte mobileStatus) {
        this.userProfile.setMobileStatus(mobileStatus);
    }

    public int getGlamour() {
        return userProfile.getGlamour();
    }

    public void setGlamour(int glamour) {
        this.userProfile.setGlamour(glamour);
    }

    //粉丝数量
    public int getFans() {
        return userProfile.getFans();
    }

    public void setFans(int fans) {
        this.userProfile.setFans(fans);
    }

    public String getLocation() {
        return userProfile.getLocation();
    }

    public void setLocation(String location) {
        this.userProfile.setLocation(location);
    }

    //微博绑定状态
    public short getVblogStatus() {
        // The microblog status is the only short among these accessors; the microblog getters are
        // grouped before their setters, but each pair still maps to one UserInfo property.
        return userProfile.getVblogStatus();
    }

    //微博账号
    public String getVblogAccount() {
        return userProfile.getVblogAccount();
    }

    //微博绑定后的，token
    public String getAccessToken() {
        return userProfile.getAccessToken();
    }

    //微博绑定后的，token秘钥
    public String getAccessTokensecret() {
        return userProfile.getAccessTokensecret();
    }

    //微博首页地址
    public String getVblogUrl() {
        return userProfile.getVblogUrl();
    }

    //微博昵称
    public String getVNickName() {
        return userProfile.getVNickName();
    }

    public void setVblogStatus(short vblogStatus) {
        this.userProfile.setVblogStatus(vblogStatus);
    }

    public void setVblogAccount(String vblogAccount) {
        this.userProfile.setVblogAccount(vblogAccount);
    }

    /**
     * Writes the microblog nickname, not the profile nickname, even though the parameter is named
     * nickName.
     */
    public void setVNickName(String nickName) {
        this.userProfile.setVNickName(nickName);
    }

    public void setAccessToken(String accessToken) {
        // The token is stored as given, and a shallow clone shares it through the same UserInfo.
        this.userProfile.setAccessToken(accessToken);
    }

    public void setAccessTokensecret(String accessTokensecret) {
        this.userProfile.setAccessTokensecret(accessTokensecret);
    }

    public void setVblogUrl(String vblogUrl) {
        this.userProfile.setVblogUrl(vblogUrl);
    }

}
