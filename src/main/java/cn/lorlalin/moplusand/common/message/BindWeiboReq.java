/*
 * Holds a linked social account's access token and secret, account id, profile texts, picture and
 * page links, gender, verification flag, counters and creation time as a request with command id
 * 63. The constructor runs ReqHead's initialisation first and then sets the id. Callers fill every
 * other field through setters before the object is sent. Because the class is Serializable with a
 * fixed serialVersionUID, this field set and that UID together decide which serialized copies can
 * be read back into it.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class BindWeiboReq extends ReqHead implements Serializable{
    /**
     * A fixed UID means Java does not derive one from the class shape, so streams written before a
     * compatible field change still deserialize.
     */
    private static final long serialVersionUID = 8124264753671277077L;
    /**
     * A plain int, so an unset type reads as 0.
     */
    private int type;
    private String accessToken;
    /**
     * Kept beside accessToken as a separate string; neither is checked or combined here.
     */
    private String accessTokensecret;
    private String id;
    private String nickName;
    private String description;
    private String location;
    private String blogUrl;
    private String photoUrl;
    private String domainurl;
    /**
     * gender and verifiedStatus are primitive bytes, so an unset value reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private byte gender ;
    /**
     * The four counters are boxed Integer, so unlike the byte fields they stay null when never
     * set, and unboxing one into an int without a check throws NullPointerException.
     */
    private Integer fansCount;
    private Integer friendsCount;
    private Integer blogsCount;
    private Integer favouritesCount;
    private byte verifiedStatus;
    /**
     * Stored as text exactly as given; nothing here parses or validates it as a time.
     */
    private String create_at;
    public BindWeiboReq() {
        super();
        // Runs after super(), so it replaces the 0 that commandId holds by default in ReqHead.
        setCommandId(63);
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getId() {
        return id;
    }
    public String getAccessToken() {
        return accessToken;
    }
    public String getAccessTokensecret() {
        return accessTokensecret;
    }
    public String getNickName() {
        return nickName;
    }
    public String getDescription() {
        return description;
    }
    public String getLocation() {
        return location;
    }
    public String getBlogUrl() {
        return blogUrl;
    }
    public String getPhotoUrl() {
        return photoUrl;
    }
    public String getDomainurl() {
        return domainurl;
    }
    public byte getGender() {
        return gender;
    }
    public Integer getFansCount() {
        return fansCount;
    }
    public Integer getFriendsCount() {
        return friendsCount;
    }
    public Integer getBlogsCount() {
        return blogsCount;
    }
    public Integer getFavouritesCount() {
        return favouritesCount;
    }
    public byte getVerifiedStatus() {
        return verifiedStatus;
    }
    public String getCreate_at() {
        return create_at;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    public void setAccessTokensecret(String accessTokensecret) {
        this.accessTokensecret = accessTokensecret;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public void setBlogUrl(String blogUrl) {
        this.blogUrl = blogUrl;
    }
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    public void setDomainurl(String domainurl) {
        this.domainurl = domainurl;
    }
    public void setGender(byte gender) {
        this.gender = gender;
    }
    public void setFansCount(Integer fansCount) {
        this.fansCount = fansCount;
    }
    public void setFriendsCount(Integer friendsCount) {
        this.friendsCount = friendsCount;
    }
    public void setBlogsCount(Integer blogsCount) {
        this.blogsCount = blogsCount;
    }
    public void setFavouritesCount(Integer favouritesCount) {
        this.favouritesCount = favouritesCount;
    }
    public void setVerifiedStatus(byte verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }
    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
    
    

}
