/*
 * Serializable record holding a string userID, an access token, an access secret and an int
 * uplusID, each with a getter and setter.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * 微博授权信息
 */
public class AccessInfo implements Serializable {
	private static final long serialVersionUID = 6299344253644705759L;

	private String userID;
	/**
	 * accessToken and accessSecret are plain non-transient fields, so they are written out
	 * whenever the object is serialized.
	 */
	private String accessToken;
	private String accessSecret;
	private int uplusID;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessSecret() {
		return accessSecret;
	}

	public void setAccessSecret(String accessSecret) {
		this.accessSecret = accessSecret;
	}

	public int getUplusID() {
		return uplusID;
	}

	public void setUplusID(int uplusID) {
		this.uplusID = uplusID;
	}
}
