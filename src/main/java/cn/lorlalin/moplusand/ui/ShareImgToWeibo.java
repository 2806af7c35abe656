/*
 * Uploads a local image to Sina Weibo with a formatted status text, as a Runnable meant for a
 * background thread. The caller builds it with a Context, calls SetImgFilePathAndId, then runs it.
 * run sets the OAuth consumer properties and picks an access token pair, from the stored Weibo
 * binding if one exists or from the user profile otherwise. It then formats and, when needed,
 * URL-encodes the text and uploads it with the file. Failures are logged and go no further.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.util.Log;

import cn.lorlalin.moplusand.common.message.iteminfo.AccessInfo;
import cn.lorlalin.moplusand.logic.LogicFileUtilsImpl;
import cn.lorlalin.moplusand.logic.LogicUserManagerImpl;

import java.io.File;
import java.net.URLEncoder;

import weibo4android.Status;
import weibo4android.Weibo;

public class ShareImgToWeibo implements Runnable {
	
	private Context myContext = null;
	private String imgPath = null;
	private int photoId = 0;
	private String userID = null;

	public ShareImgToWeibo(Context con) {
		myContext = con;
	}

	/**
	 * Must be called before run(): run reads all three fields, and the path decides whether
	 * anything is posted.
	 */
	public void SetImgFilePathAndId(String path, int nPhotoId, String UserID) {
		imgPath = path;
		photoId = nPhotoId;
		userID = UserID;
	}
	
	@Override
	public void run() {
		AccessInfo weiboInfo = null;
		String strToken = null;
		String strTokenSecret = null; 
		// These are process-wide system properties and are set before the Weibo client is created.
		System.setProperty("weibo4j.oauth.consumerKey", myContext.getString(R.string.app_sina_consumer_key));
		System.setProperty("weibo4j.oauth.consumerSecret", myContext.getString(R.string.app_sina_consumer_secret));
		
		weiboInfo = (AccessInfo) LogicFileUtilsImpl.getSingleton().LogicFile_Readweibo();
		// A stored Weibo binding wins; the profile's tokens are only the fallback.
		if(null == weiboInfo){
			strToken = LogicUserManagerImpl.getSingleton().getMyProfile().getAccessToken();
			strTokenSecret = LogicUserManagerImpl.getSingleton().getMyProfile().getAccessTokensecret();
		}else{
			strToken = weiboInfo.getAccessToken();
			strTokenSecret = weiboInfo.getAccessSecret();
		}
		
		Weibo weibo = new Weibo();
		weibo.setToken(strToken, strTokenSecret);
		try {
			// Format arguments in order: own user id, the Weibo user id passed in, the photo id as
			// text.
			String status = String.format(myContext.getString(R.string.shareimg_weibo),LogicUserManagerImpl.getSingleton().getMyProfile().getId(),userID,photoId+"");
		
			// URL-encode the text when it contains multi-byte characters
			if ((status.getBytes()).length != status.length())
				status = URLEncoder.encode(status,"UTF-8");
			// With no image path nothing is sent, not even the text alone.
			if(!StringUtils.isBlank(imgPath)){

				File file = new File(imgPath);
				Status  uploadstatus = weibo.uploadStatus(status, file);
				if(uploadstatus != null)
				  Log.e("WeiboPub", "success");
			}
		} catch (Exception e) {
			// Errors stop here; the caller gets no signal of failure.
			e.printStackTrace();
			Log.e("WeiboPub", e.toString());
		}
	}
	
}
