/*
 * Keeps an in-memory cache of user records keyed by id, builds profile views from it, and sends
 * user-related requests (profile fetch and update, head icon upload, code verification, phone
 * binding, entreat, Weibo binding) through the ProtocalFactory demand object. Records enter the
 * cache through UserManagerAddUserInfo, which updates an existing entry in place instead of
 * replacing it, and profile reads wrap the cached record in a fresh UserProfileResp. Each send
 * method sets the result body to 4 and then to 0 when sending fails.
 */
package cn.lorlalin.moplusand.logic;

import android.graphics.Bitmap;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.BindWeiboReq;
import cn.lorlalin.moplusand.common.message.EntreatReq;
import cn.lorlalin.moplusand.common.message.MobilePhoneReq;
import cn.lorlalin.moplusand.common.message.PhotoAddReq;
import cn.lorlalin.moplusand.common.message.PhotoAddResp;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.common.message.UserProfileReq;
import cn.lorlalin.moplusand.common.message.UserProfileResp;
import cn.lorlalin.moplusand.common.message.UserUpdateReq;
import cn.lorlalin.moplusand.common.message.VerifyCodeReq;
import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;
import cn.lorlalin.moplusand.logic.defaults.LogicCoreSingleton;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogicUserManagerImpl implements ILogicUserManager {
	
	private static LogicUserManagerImpl userManagerCore = null;
	public static boolean isnewregeditUser = false;
	/**
	 * Set true when a profile update or head icon request fails to send, or when the head icon
	 * callback finishes; set false when either request is sent.
	 */
	public static boolean iscancelupdatePop = false;
	private LogicUserManagerImpl(){
		 
	}
	
	public static synchronized LogicUserManagerImpl getSingleton(){
		if(userManagerCore == null){
			userManagerCore = new LogicUserManagerImpl();
		}
		return userManagerCore;
	}

	/**
	 * Reads the cache, not myProfile, so a profile given only through setMyProfile does not count;
	 * no cache entry, no nickname or birthday, gender 2 or photo id 0 each make it true.
	 */
	public boolean isnewUser(){
		int m_nUserId = LogicLoginImpl.getSingleton().getMyUserID();
		
		UserProfileResp tmp = getSingleton().UserManagerGetUserProfileCache(m_nUserId);
		return (tmp == null ||tmp.getNickname() == null ||  tmp.getBirthday() == null || tmp.getGender() == 2 || tmp.getPhotoId() ==0);
	}
	public Map<Integer, UserInfo> getMap() {
		return map;
	}
	/**
	 * Last known profile of the logged-in user; getMyProfile refreshes it from the cache and keeps
	 * the old value when the cache has no entry.
	 */
	private UserProfileResp myProfile = null;
	private UserProfileResp otherProfile = new UserProfileResp();
	private PhotoAddResp PhotoAddResp = null;
	private Bitmap myHeadBitmap = null;
	public void setMap(Map<Integer, UserInfo> map) {
		this.map = map;
	}
	/**
	 * setMap can replace this map or set it to null, which is why readers check it for null first.
	 */
	private Map<Integer, UserInfo> map = new HashMap<Integer, UserInfo>();
	
	public UserProfileResp getMyProfile() {
		return getMyProfile(false);
	}
	/**
	 * With readonly false and no profile anywhere, a profile request is sent but this call still
	 * returns null, because the request path fills neither the cache nor myProfile; later calls
	 * see the profile once the record reaches the cache or setMyProfile is called.
	 */
	public UserProfileResp getMyProfile(boolean readonly) {
		if (myProfile == null) {
			myProfile = getSingleton().UserManagerGetUserProfileCache(LogicLoginImpl.getSingleton().getMyUserID());
		} else {
			UserProfileResp tmp = getSingleton().UserManagerGetUserProfileCache(LogicLoginImpl.getSingleton().getMyUserID());
			if (tmp != null) {
				myProfile = null;
				myProfile = tmp;
			}
		}
		
		// not cached yet: request the profile from the server
		if((myProfile == null) && !readonly) {
			UserProfileResp tmp = new UserProfileResp();
			tmp.setId(LogicLoginImpl.getSingleton().getMyUserID());
			ResultBody body = new ResultBody();
			getSingleton().UserManagerGetUserProfile(body, tmp.getId());
		}		
		return myProfile;
	}
	public UserProfileResp getOtherProfile() {
		return otherProfile;
	}
	public void setMyProfile(UserProfileResp profile) {
		myProfile = profile;
	}
	public void setOtherProfile(UserProfileResp profile) {
		otherProfile = profile;
	}
	public PhotoAddResp getPhotoAddResp() {
		return PhotoAddResp;
	}
	public void setPhotoAddResp(PhotoAddResp photoAddResp) {
		PhotoAddResp = photoAddResp;
	}
	
	public Bitmap getMyHeadBitmap() {
		return myHeadBitmap;
	}

	public void setMyHeadBitmap(Bitmap myHeadBitmap) {
		this.myHeadBitmap = myHeadBitmap;
	}
	
	/**
	 * Overwrites the destination's fields one by one, so any code holding the cached object sees
	 * the new values.
	 */
	public void copyclone(UserInfo Srcresp, UserInfo DesResp){
		UserInfo resp = Srcresp;
		UserInfo r = DesResp;
		r.setAge(resp.getAge());
		r.setAlbumid(resp.getAlbumid());
		r.setBirthday(resp.getBirthday());
		r.setBlock(resp.getBlock());
		r.setBphotoId(resp.getBphotoId());
		r.setCityCode(resp.getCityCode());
		r.setCityName(resp.getCityName());
		r.setConstellationId(resp.getConstellationId());
		r.setDistance(resp.getDistance());
		r.setGender(resp.getGender());
		r.setGroupId(resp.getGroupId());
		r.setId(resp.getId());
		r.setInterest(resp.getInterest());
		r.setIntroSelf(resp.getIntroSelf());
		r.setMobilePhone(resp.getMobilePhone());
		r.setMobileStatus(resp.getMobileStatus());
		r.setMphotoId(resp.getMphotoId());
		r.setName(resp.getName());
		r.setNickname(resp.getNickname());
		r.setPassword(resp.getPassword());
		r.setPhotoId(resp.getPhotoId());
		r.setPoint(resp.getPoint());
		r.setProvinceCode(resp.getProvinceCode());
		r.setProvinceName(resp.getProvinceName());
		r.setRank(resp.getRank());
		r.setRelation(resp.getRelation());
		r.setSignature(resp.getSignature());
		r.setSphotoId(resp.getSphotoId());
		r.setFans(resp.getFans());
		r.setGlamour(resp.getGlamour());
		r.setLocation(resp.getLocation());
		r.setVblogStatus(resp.getVblogStatus());
		r.setVblogAccount(resp.getVblogAccount());
		r.setVNickName(resp.getVNickName());
		r.setAccessToken(resp.getAccessToken());
		r.setAccessTokensecret(resp.getAccessTokensecret());
		r.setVblogUrl(resp.getVblogUrl());
	}
	@Override
	public void UserManagerAddUserInfo(List<UserInfo> infolist) {
		if (infolist == null){
			return ;
		}
		
		for (int i = 0; i < infolist.size(); i++)
		{
			UserInfo info = infolist.get(i);
			if (info == null)
			{
				continue;
			}
			if (map != null)
			{
				UserInfo tmp = map.get(info.getId());
				if(tmp!=null)
				{
					copyclone(info, tmp);
				}
				else
				{
					map.put(info.getId(), info);
				}
			}
				
		}
		
	}

	@Override
	public UserProfileResp UserManagerGetUserProfileCache(int nUserID) {
		
		// Built fresh on each call from the stored record; null is returned when the map is null
		// or has no entry for the id.
		UserProfileResp resp = new UserProfileResp();
		if(map != null && map.get(nUserID) != null){
			resp.setUserProfile(map.get(nUserID));
		}else{
			resp = null;
		}
		return resp;
		
	}

	@Override
	public UserProfileResp UserManagerGetUserProfile(ResultBody nResult, int nUserID) {
		UserProfileReq req = new UserProfileReq();
		req.setUserid(nUserID);
		nResult.setResult((byte) 4);
		if(!ProtocalFactory.getDemand().getUserProfile(req))
		{
			nResult.setResult((byte) 0);
			return null;
		}
		
		return null;
	}
	
	@Override
	public void UserManagerUpdateUserProfile(ResultBody nResult,
			UserUpdateReq req) {
		nResult.setResult((byte) 4);
		if(!ProtocalFactory.getDemand().updateUserProfile(req))
		{
			nResult.setResult((byte) 0);
			iscancelupdatePop = true;
		}else{
			iscancelupdatePop = false;
		}
		
	}
	
	public void UserManagerUpdateHead(ResultBody nResult,String PathFileName){
		PhotoAddReq req = new PhotoAddReq();
		 
		nResult.setResult((byte) 4);
		req.setType((byte) 2);
		req.setTarget(Constants.MSG_TARGET_ADDPHOTO_HEADICON);
		req.setFilename(PathFileName);
		if(!ProtocalFactory.getDemand().addPhoto(req))
		{
			nResult.setResult((byte) 0);
			iscancelupdatePop = true;
		}else{
			iscancelupdatePop = false;
		}
	}

	@Override
	public void UserManagerUpHeadInfoCallback(int result, PhotoAddResp photoAddResp,
			PhotoAddReq oldReq) {
		// Only result 1 starts the file upload, passing the photo id from the response and the
		// file name from the original request. The listener is told of success only when the
		// upload returns 0; any other return leaves the flag and listener untouched.
		if(result==1)
		{
			int r = LogicFileUtilsImpl.getSingleton().UpdataFileData(photoAddResp.getPhotoInfo().getPhotoid(), oldReq.getFilename(),Constants.MSG_TARGET_UPLOADFILE_HEADICON,
					0,0,0, null);
			if(r==0)
			{
				iscancelupdatePop = true;
				if(LogicCoreSingleton.getSingleton().getLogicCallback() != null) {
					LogicCoreSingleton.getSingleton().getLogicCallback().userManagerAddHeadIcon(0, photoAddResp.getPhotoInfo().getPhotoid());
				}
			}
		}else
		{
			// Any other result goes straight to the listener with the old request's photo id, or 0
			// when there is no old request.
			iscancelupdatePop = true;
			if(LogicCoreSingleton.getSingleton().getLogicCallback() != null) {
				LogicCoreSingleton.getSingleton().getLogicCallback().userManagerAddHeadIcon(result, oldReq!=null?oldReq.getPhotoid():0);
			}
		}
	}

	@Override
	public Bitmap UserManagerGetHeadIcon(ResultBody nResult, int nResId) {
		// The bitmap is read only after the download returned data, and it is kept as my head
		// bitmap when the id equals my profile's Bphoto id; getMyProfile here may send a profile
		// request if nothing is cached.
		byte[] data = LogicFileUtilsImpl.getSingleton().LogicFile_Download_singleRes(nResult, nResId);
		if(data!=null) {
			Bitmap bt = LogicFileUtilsImpl.getSingleton().getResourcePathImg(nResId);
			if(bt!=null) {
				UserProfileResp profile = getSingleton().getMyProfile();
				if (profile != null && nResId == profile.getBphotoId()) {
					getSingleton().setMyHeadBitmap(bt);
				}
			}
		}
		return null;
	}

	@Override
	public boolean UserMangerIsNewUser() {
		// Unlike isnewUser, this reads the myProfile field, so it stays true until getMyProfile or
		// setMyProfile fills it, and an empty nickname also counts.
		return (  myProfile == null ||
				myProfile.getNickname() == null || 
				myProfile.getNickname().length() == 0 ||
				myProfile.getPhotoId() == 0);
		
	}

	@Override
	public void UserManagerverifyCode(ResultBody nResult, String Code) {
		VerifyCodeReq req = new VerifyCodeReq();
		nResult.setResult((byte) 4);
		req.setCode(Code);
		if(!ProtocalFactory.getDemand().verifyCode(req))
		{
			nResult.setResult((byte) 0);
			
		}
	}

	@Override
	public void UserManagermobilePhone(ResultBody nResult,
			String mobileCode) {
		MobilePhoneReq req = new MobilePhoneReq();
		nResult.setResult((byte) 4);
		req.setMobileCode(mobileCode);
		if(!ProtocalFactory.getDemand().mobilePhone(req))
		{
			nResult.setResult((byte) 0);
			
		}
	}

	@Override
	public String UserManagerBundleMobileCode() {
		// getMyProfile runs twice here, and each run may send a profile request when nothing is
		// cached.
		return getMyProfile()!=null?getMyProfile().getMobilePhone():null;
	}

	@Override
	public int UserManagerBundleMobileStatus() {
		return (getMyProfile()!=null?getMyProfile().getMobileStatus():0);
	}

	@Override
	public void UserManagerEntreat(ResultBody body, int nUserID,
			int entreatId, int value) {
		EntreatReq req = new EntreatReq();
		req.setToUserId(nUserID);
		req.setEntreatId(entreatId);
		req.setValue(value);
		
		body.setResult((byte) 4);
		if(!ProtocalFactory.getDemand().entreat(req))
		{
			body.setResult((byte) 0);
		}
		
	}

	@Override
	public void UserManagerBindWeibo(ResultBody body, BindWeiboReq req) {
		body.setResult((byte) 4);
		if(!ProtocalFactory.getDemand().bindWeibo(req))
		{
			body.setResult((byte) 0);
		}
		
	}
}
