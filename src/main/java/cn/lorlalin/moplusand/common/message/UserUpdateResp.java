/*
 * Serializable user-update response holding a timestamp string and a UserInfo, both exposed
 * through setters only.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.UserInfo;

import java.io.Serializable;

/**
 * 更新个人信息响应
 */
public class UserUpdateResp implements Serializable {
	private static final long serialVersionUID = -5936484722335642409L;

	private String timestamp;
	/**
	 * Null until setUserInfo is called; the setter stores the given object by reference.
	 */
	private UserInfo userInfo;

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
