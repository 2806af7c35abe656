/*
 * Declares user profile fetch and update, head icon lookup, extra data requests, phone
 * verification and binding, and weibo binding. Most calls take a ResultBody listener first. The
 * cache variant of the profile fetch takes only the user id.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.message.BindWeiboReq;
import cn.lorlalin.moplusand.common.message.PhotoAddReq;
import cn.lorlalin.moplusand.common.message.PhotoAddResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.UserUpdateReq;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.util.List;

public interface ILogicUserManager {

	public UserProfileResp UserManagerGetUserProfile(ResultBody pListener, int UserId);
	public UserProfileResp UserManagerGetUserProfileCache(int userId);

	
	public void UserManagerUpdateUserProfile(ResultBody pListener, UserUpdateReq uptreq);
	
	/**
	 * Receives a task list id together with the photo add response and the request it answers.
	 */
	public void UserManagerUpHeadInfoCallback(int taskListID, PhotoAddResp photoAddResp, PhotoAddReq photoAddReq);
	
	public Bitmap UserManagerGetHeadIcon(ResultBody pListener, int resID);
	/**
	 * 请求冷数据
	 * @param pListener
	 * @param UserId
	 * @param entreatId
	 * @param value
	 */
	public void UserManagerEntreat(ResultBody pListener, int UserId, int entreatId, int value);
	
	/**
	 * Takes a list of UserInfo entries to add and returns nothing.
	 */
	public void UserManagerAddUserInfo(List<UserInfo> userInfos);


	public void UserManagerverifyCode(ResultBody pListener, String verifyCode);
	public void UserManagermobilePhone(ResultBody pListener, String mobilephone);

	public String UserManagerBundleMobileCode();
	
	public int  UserManagerBundleMobileStatus();
	
	public boolean UserMangerIsNewUser();
	
	public void  UserManagerBindWeibo(ResultBody pListener, BindWeiboReq pweibo);
}
