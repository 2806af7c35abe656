/*
 * Carries a profile update as a ReqHead message with command id 29. The new values sit in one
 * UserInfo, which callers reach either directly or through flat accessors that forward to it, and
 * four ReqCommand fields travel beside it. Only a subset of profile properties has accessors here:
 * id, names, signature, gender, birthday, photo and album ids, province and city codes, interest
 * and self-introduction.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.io.Serializable;

/*
更新用户资料接口
*/
public class UserUpdateReq extends ReqHead implements Serializable
{

	private static final long serialVersionUID = 2168394359505538625L;
	/**
	 * Created along with the request so that the forwarding accessors have an instance to work on;
	 * setUserInfo(null) would make all of them throw NullPointerException.
	 */
	UserInfo userInfo = new UserInfo();
	/**
	 * These four fields have no access modifier, so classes in the same package may set them
	 * directly; they live on the request itself, not in userInfo.
	 */
	int ReqCommandUserID;
	int ReqCommandPhotoID;
	String ReqCommandName;
	int ReqCommandType;
	
	
	/**
	 * @return the reqCommandUserID
	 */
	public int getReqCommandUserID()
	{
		return ReqCommandUserID;
	}

	/**
	 * @param reqCommandUserID the reqCommandUserID to set
	 */
	public void setReqCommandUserID(int reqCommandUserID)
	{
		ReqCommandUserID = reqCommandUserID;
	}

	/**
	 * @return the reqCommandPhotoID
	 */
	public int getReqCommandPhotoID()
	{
		return ReqCommandPhotoID;
	}

	/**
	 * @param reqCommandPhotoID the reqCommandPhotoID to set
	 */
	public void setReqCommandPhotoID(int reqCommandPhotoID)
	{
		ReqCommandPhotoID = reqCommandPhotoID;
	}

	/**
	 * @return the reqCommandName
	 */
	public String getReqCommandName()
	{
		return ReqCommandName;
	}

	/**
	 * @param reqCommandName the reqCommandName to set
	 */
	public void setReqCommandName(String reqCommandName)
	{
		ReqCommandName = reqCommandName;
	}

	/**
	 * @return the reqCommandType
	 */
	public int getReqCommandType()
	{
		return ReqCommandType;
	}

	/**
	 * @param reqCommandType the reqCommandType to set
	 */
	public void setReqCommandType(int reqCommandType)
	{
		ReqCommandType = reqCommandType;
	}

	public UserUpdateReq()
	{
		super();
		// Set after super() so that a new update request reports command 29.
		this.setCommandId(29);
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		// Replaces the target of every forwarding accessor; a result taken earlier from
		// getUserInfo keeps pointing to the old object.
		this.userInfo = userInfo;
	}
	
	
	public int getId() {
		// Each call reads userInfo at that moment, so the values follow a later setUserInfo.
		return userInfo.getId();
	}

	public void setId(int id) {
		this.userInfo.setId(id);
	}

	public String getName() {
		return this.userInfo.getName();
	}

	public void setName(String name) {
		this.userInfo.setName(name);
	}

	public String getNickname() {
		return this.userInfo.getNickname();
	}

	public void setNickname(String nickname) {
		this.userInfo.setNickname( nickname);
	}

	public String getSignature() {
		return this.userInfo.getSignature();
	}

	public void setSignature(String signature) {
		this.userInfo.setSignature( signature);
	}

	public byte getGender() {
		return this.userInfo.getGender();
	}

	public void setGender(byte gender) {
		this.userInfo.setGender( gender);
	}

	public String getBirthday() {
		return this.userInfo.getBirthday();
	}

	public void setBirthday(String birthday) {
		this.userInfo.setBirthday( birthday);
	}

	public int getPhotoId() {
		return this.userInfo.getPhotoId();
	}

	public void setPhotoId(int photoId) {
		this.userInfo.setPhotoId( photoId);
	}

	public int getAlbumid() {
		return this.userInfo.getAlbumid();
	}

	public void setAlbumid(int albumid) {
		this.userInfo.setAlbumid( albumid);
	}

	public String getProvinceCode() {
		return this.userInfo.getProvinceCode();
	}

	public void setProvinceCode(String provinceCode) {
		// Only codes can be set here, with no province or city name accessors, so any names must
		// be set on the UserInfo itself.
		this.userInfo.setProvinceCode( provinceCode);
	}

	public String getCityCode() {
		return this.userInfo.getCityCode();
	}

	public void setCityCode(String cityCode) {
		this.userInfo.setCityCode( cityCode);
	}

	public byte getInterest() {
		return this.userInfo.getInterest();
	}

	public void setInterest(byte interest) {
		this.userInfo.setInterest( interest);
	}

	public String getIntroSelf() {
		return this.userInfo.getIntroSelf();
	}

	public void setIntroSelf(String introSelf) {
		this.userInfo.setIntroSelf( introSelf);
	}


	
	
}
