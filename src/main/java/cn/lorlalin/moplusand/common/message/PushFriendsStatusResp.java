/*
 * Serializable push type that declares no fields besides its serialVersionUID.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**
 * 好友状态变化推送
 */
public class PushFriendsStatusResp implements Serializable {
	private static final long serialVersionUID = 8321757065522031156L;
}
