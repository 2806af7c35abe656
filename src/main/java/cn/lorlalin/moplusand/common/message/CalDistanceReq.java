/*
 * Requests a distance calculation for a set of target users, carried as a count and a list of
 * per-user entries under command id 1.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.CalDistanceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 发送请求-计算距离
 */
public class CalDistanceReq extends ReqHead implements Serializable {
    private static final long serialVersionUID = -5442522263923380872L;
    /**
     * Set independently of the list; nothing here keeps it equal to the list's size, so callers
     * set both.
     */
    private int count; // 人数
    /**
     * Null until setCalDistanceInfoList is called; the setter keeps the caller's list reference.
     */
    private List<CalDistanceInfo> calDistanceInfoList; // 目标用户
    
    public CalDistanceReq() {
		setCommandId(1);
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<CalDistanceInfo> getCalDistanceInfoList() {
		return calDistanceInfoList;
	}
	public void setCalDistanceInfoList(List<CalDistanceInfo> calDistanceInfo) {
		this.calDistanceInfoList = calDistanceInfo;
	}

    
}
