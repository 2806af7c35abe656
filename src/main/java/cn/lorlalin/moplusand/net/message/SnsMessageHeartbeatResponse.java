/*
 * Holds a parsed heartbeat reply: a HeartBeatResp created empty at construction and replaceable
 * through its setter, plus a keep-living flag that stays false until setKeepLiving is called, and
 * accessors that expose and replace the inherited response head.
 */
package cn.lorlalin.moplusand.net.message;

import cn.lorlalin.moplusand.common.message.HeartBeatResp;

public class SnsMessageHeartbeatResponse extends SnsMessageResp {
	private HeartBeatResp heartbeatResp = new HeartBeatResp();
	
	// 是否唤醒
	private boolean isKeepLiving = false;

	public SnsMessageHeartbeatResponse() {
	}

	public boolean isKeepLiving() {
		return isKeepLiving;
	}

	public void setKeepLiving(boolean isKeepLiving) {
		this.isKeepLiving = isKeepLiving;
	}

	@Override
	public SnsRespHead getSnsRespHead() {
		return snsRespHead;
	}

	public void setSnsRespHead(SnsRespHead snsRespHead) {
		this.snsRespHead = snsRespHead;
	}

	public HeartBeatResp getHeartbeatResp() {
		return heartbeatResp;
	}

	public void setHeartbeatResp(HeartBeatResp heartbeatResp) {
		this.heartbeatResp = heartbeatResp;
	}

}
