/*
 * Holds one distance result between two users as a plain serializable value object; the distance
 * is kept as text, so nothing here computes or parses it.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

/**
 * 功能：计算用户间的距离info
 */
public class CalDistanceInfo implements Serializable{
	/**
	 * Fixed so serialized copies stay readable after fields are added.
	 */
	private static final long serialVersionUID = -760637917159975491L;
	//表示该用户到另外一个用户的距离
	private String userDistance;
	//表示第一个用户Id
	private int oneUserId;
	//表示另一个用户Id
	private int anotherUserId;

	public String getUserDistance() {
		return userDistance;
	}
	public void setUserDistance(String userDistance) {
		this.userDistance = userDistance;
	}
	public int getOneUserId() {
		return oneUserId;
	}
	public void setOneUserId(int oneUserId) {
		this.oneUserId = oneUserId;
	}
	public int getAnotherUserId() {
		return anotherUserId;
	}
	public void setAnotherUserId(int anotherUserId) {
		this.anotherUserId = anotherUserId;
	}
}
