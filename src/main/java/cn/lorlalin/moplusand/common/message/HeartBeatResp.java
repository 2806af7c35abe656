/*
 * Returns the heartbeat interval in seconds and whether the long-interval mode applies.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

/**HeartBeatResp
 * 心跳包响应
 *
 */
public class HeartBeatResp implements Serializable{
	private static final long serialVersionUID = -6917725535655277063L;

	//心跳包的时间间隔.单位s
	private int beatTime;

	//是否是进入后台的心跳包设置true 否为false
	private boolean isLongHeartBeat = true;
	
	/**
	 * An int left unset reads 0, so a response that never had setBeatTime called reports a
	 * zero-second interval.
	 */
	public int getBeatTime() {
		return beatTime;
	}

	public void setBeatTime(int beatTime) {
		this.beatTime = beatTime;
	}

	/**
	 * The field starts true, so a response whose sender never called setLongHeartBeat reports the
	 * long mode.
	 */
	public boolean isLongHeartBeat() {
		return isLongHeartBeat;
	}

	public void setLongHeartBeat(boolean isLongHeartBeat) {
		this.isLongHeartBeat = isLongHeartBeat;
	}
	
}
